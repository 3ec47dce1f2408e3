/*
 * Holds a payload whose meaning depends on type. Each constructor fixes type and fills data and
 * sink with a matching pair, and each method assumes the pair of one particular constructor and
 * casts data or sink to it. Type 7 streams XML into a StringWriter through a serializer. Type 6
 * builds a string-keyed map from values encoded by callbacks. Types 3 and 4 keep a timer in data
 * and a list in sink that addRecord fills with dated records, and type 8 holds a header and rows
 * that toString prints. A method called on a payload of the wrong type fails at its cast.
 */
package app.sound2

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.util.Xml
import app.analytics2.EncodeContext as AccumulatorStore
import app.billing.BillingPeriod
import app.billing.Offer
import util.Checks
import collections.CollectionUtils
import app.config.EventCallback
import app.dispatch2.DispatchLambda
import app.duration.Duration
import app.duration.FormattedDuration
import functions.Action
import app.helpers.toPlainModel
import app.job.ArgsBuilder
import app.label.ElapsedLabel
import app.label.EntryRecord
import app.label.TimerEntry
import app.model3.IntervalTimer
import app.progress.ProgressApi
import registry.Registry
import app.text.FormattedText
import app.text.KeyText
import app.text.ResIdOrText
import app.text.ResolvedText
import app.text.TextResolver
import app.timer3.TimerController as TimerModel
import text.StringUtils
import cache.ResourceCache
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity
import records.VersionNumber
import timer.model.TimerState
import timer3.TimerContract
import timer3.TimerEntryHolder
import org.xmlpull.v1.XmlSerializer
import java.io.Serializable
import java.io.StringWriter
import java.util.Date

class TypedPayload {

    val type: Int
    /**
     * Mutable: stopPlayback clears it, and the int constructor sets it per kind.
     */
    @JvmField var data: Any? = null
    @JvmField val sink: Any?

    constructor(kind: Int) {
        type = kind

        // Kind 8 gets an empty header and an empty row list, and kind 7 gets XML; any other kind
        // gets two ResourceCache(0) instances.
        if (kind != 7) {
            if (kind != 8) {
                data = ResourceCache(0)
                sink = ResourceCache(0)
                return
            }
            data = emptyList<Any?>()
            sink = ArrayList<Any?>()
            return
        }

        data = StringWriter()
        val newSerializer = Xml.newSerializer()
        sink = newSerializer
        // Indented output is switched on before the serializer is bound to the writer, so
        // everything written ends up in data.
        newSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
        (sink as XmlSerializer).setOutput(data as StringWriter?)
    }

    /**
     * Leaves data null.
     */
    constructor(kind: Int, sink: Any?) {
        this.type = kind
        this.sink = sink
    }

    constructor(context: ApplicationContext) {
        type = 5
        data = context
        sink = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    constructor(activity: SoundsActivity) {
        type = 10
        sink = activity
        // API 33 and up asks for READ_MEDIA_AUDIO; older versions use READ_EXTERNAL_STORAGE.
        data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_AUDIO
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }

    constructor(manager: AccumulatorStore) {
        type = 6
        data = manager
        // The map that putValue and the put methods fill; encodeWith returns it from a nested
        // payload.
        sink = HashMap<String, Any?>()
    }

    constructor(date: Date, interval: TimerState) {
        type = 2
        data = date
        sink = interval
    }

    constructor(timer: TimerContract) {
        type = 3
        data = timer
        sink = ArrayList<Any?>()
    }

    constructor(timer: ProgressApi) {
        type = 4
        data = timer
        sink = ArrayList<Any?>()
    }

    /**
     * Wraps the epoch millis in a Date. A null entry is allowed here but not in addRecordCopy.
     */
    fun addRecord(time: Long, entry: TimerEntry?) {
        (sink as ArrayList<Any?>).add(EntryRecord(Date(time), entry))
    }

    fun addRecordCopy(time: Long, entry: TimerEntry) {
        (sink as ArrayList<Any?>).add(EntryRecord(Date(time), entry))
    }

    fun writeTag(name: String, action: Action?) {
        // Tags use a null namespace. The action writes the tag's content between start and end, so
        // nesting follows call order.
        with((sink as XmlSerializer))  {
            startTag(null, name)
            action?.invoke()
            endTag(null, name)
        }
    }

    fun addSession(recordTime: Long, startTime: Long, interval: TimerEntryHolder) {
        // data must be an IntervalTimer. The new entry's schedule text comes from buildDescription
        // and its label from the start time and the timer options, and it is recorded under
        // recordTime.
        val recordId = (data as IntervalTimer).toPlainModel()

        val entry = TimerEntry(recordId).apply {
            schedule = buildDescription(interval)
            label = ElapsedLabel(Date(startTime), (data as IntervalTimer).getOptions())
            entries = listOf("kc9x", "io9g")
            timestamp = Date().time
        }

        addRecord(recordTime, entry)
    }

    fun findOffer(offer: BillingPeriod): Offer? {
        // Returns the first offer whose period equals the requested one. Null data or no match
        // gives null, while a null element would throw.
        for (offer1 in data as List<Offer?>? ?: return null) {
            if (offer1!!.getPeriod() == offer) return offer1
        }

        return null
    }

    fun getLabel(): TextResolver {
        // A null name gives null from let, and null != false is true, so both a null name and a
        // blank one (for example "  " trims to empty) fall back to the fixed key text.
        return if ((data as IntervalTimer).getName()?.let { StringUtils.trim(it).isEmpty() } != false) KeyText("ok9y")
        else ResIdOrText((data as IntervalTimer).getName())
    }

    fun buildSummary(duration: Duration): FormattedText {
        val label1: TextResolver
        with ((data as ProgressApi) as TimerModel)  {
            // Same null-or-blank fallback as getLabel, with its own key.
            label1 = when {
                getName()?.let { StringUtils.trim(it).isEmpty() } != false -> KeyText("y9wg")
                else -> ResIdOrText(getName())
            }
        }

        // The label is followed by the duration resolved together with the ringtone.
        return FormattedText("%s, %s",
            label1, ResolvedText(duration, ((data as ProgressApi) as TimerModel).getRingtone())
        )
    }

    fun buildDescription(entry: TimerEntryHolder?): FormattedText {
        // Without an entry the text is the label plus the total duration. With one, the entry's
        // name (or R.string.z5ar when null or blank) and its time are added as a third part.
        if (entry == null) {
            val label = getLabel()

            val value = FormattedDuration(
                (data as IntervalTimer).getTotalDuration(),
                (data as IntervalTimer).getOptions()
            )

            return FormattedText("%s, %s",
                label, ResolvedText(value)
            )
        } else {
            val label = getLabel()

            val nameOrDefault = when {
                // == false holds only for a non-null name that is non-blank after trimming.
                entry.entry.name?.let { StringUtils.trim(it).isEmpty() } == false ->
                    ResIdOrText(entry.entry.name)
                else -> ResIdOrText(R.string.z5ar)
            }

            val value1 = FormattedDuration(
                entry.entry.time,
                (data as IntervalTimer).getOptions()
            )

            return FormattedText("%s, %s, %s",
                label, nameOrDefault, ResolvedText(value1)
            )
        }
    }

    fun putValue(value: Serializable?, key: String) {
        // A null value removes the key, so writing null clears an earlier value.
        if (value != null) {
            (sink as HashMap<String, Any?>).put(key, value)
        } else {
            (sink as HashMap<String, Any?>).remove(key)
        }
    }

    fun putToken(token: String) {
        (sink as HashMap<String, Any?>)["pi0d"] = token
    }

    fun updateTotal(value: Long) {
        with(data as AccumulatorStore)  {
            // Keeps whichever of the stored and new totals VersionNumber orders higher, so a
            // smaller value does not lower total.
            total = maxOf(VersionNumber(total), VersionNumber(value)).number
        }
    }

    fun putSerializedValue(key: String, value: Any?, registry: Registry) {
        // Null skips serialization and so removes the key.
        putValue(if (value != null) registry.serialize(value) else null, key)
    }

    fun putMappedValue(key: String, value: Any?, callback: EventCallback) {
        putValue(if (value != null) encodeWith(value, callback) else null, key)
    }

    fun putSerializedList(key: String, list: List<Any>?, registry: Registry) {
        var list1: ArrayList<Any?>? = null
        // A null list removes the key. Otherwise each item is serialized and appended to a list
        // seeded from CollectionUtils.copyOf(list).
        if (list != null) {
            val mapped = ArrayList<Any?>(
                CollectionUtils.copyOf(list)
            )

            for (item in list) {
                mapped.add(registry.serialize(item))
            }

            list1 = mapped
        }

        putValue(list1, key)
    }

    fun putMappedList(key: String, list: List<Any>?, callback: EventCallback) {
        var list1: ArrayList<Any?>? = null
        // Same as putSerializedList, but the callback encodes each item into a map.
        if (list != null) {
            val mapped = ArrayList<Any?>(
                CollectionUtils.copyOf(list)
            )

            for (item in list) {
                mapped.add(encodeWith(item, callback))
            }

            list1 = mapped
        }

        putValue(list1, key)
    }

    fun stopPlayback(): Boolean {
        // Clearing data before stopping means a second call finds no player and returns false.
        val player = data as MediaPlayer? ?: return false
        data = null

        ArgsBuilder.debug(Checks.tagOf(this), "stop: " + (sink as SoundAlert).uri)
        // The stop call runs through SoundAlert.runGuarded, and then the player is released.
        SoundAlert.runGuarded(sink as SoundAlert, "stop", PlayerAction(player, 2))

        player.release()
        return true
    }

    fun encodeWith(value: Any, callback: EventCallback): HashMap<*, *> {
        // The nested payload shares this payload's AccumulatorStore, so callbacks that encode
        // further values reach the same store; only the filled map is returned.
        val payload = TypedPayload(data as AccumulatorStore)
        callback.onEvent(value, payload)
        return payload.sink as HashMap<*, *>
    }

    override fun toString(): String {
        // Only type 8 has a custom form: the header line, then one line per row. Each line's
        // elements are transformed by DispatchLambda(29), joined with commas and ended with a
        // newline, so a header and one row give two lines.
        when (type) {
            8 -> {
                val builder = StringBuilder()
                builder.append((data as List<*>).joinToString(",", transform = DispatchLambda(29, this) as (Any?) -> CharSequence))
                builder.append("\n")

                for (list in (sink as ArrayList<*>)) {
                    builder.append((list as List<*>).joinToString(",", transform = DispatchLambda(29, this) as (Any?) -> CharSequence))
                    builder.append("\n")
                }

                return builder.toString()
            }
        }

        return super.toString()
    }
}
