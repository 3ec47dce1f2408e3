/*
 * Declares the hooks a module implements: creating a client, reporting connection state, and
 * setters for enabled, loading, title, progress, interactivity, sound and typeface. The open hooks
 * default to false, null or an empty body. setStatusInt and applyTypeface post work to the main
 * looper instead of acting directly. The companion adds standalone helpers for saving alerts to
 * shared preferences, two-digit hex, reading a file format from its XML root element, growing a
 * capacity and naming a period unit.
 */
package storage

import android.content.Context
import android.graphics.Typeface
import android.icu.text.MeasureFormat
import android.icu.util.MeasureUnit
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Xml
import android.view.KeyEvent
import app.api.ClientCallbacks
import app.api.ConnectionCallbacks
import app.api.ConnectionFailedListener
import app.channels.Alert
import app.channels.AlertList
import app.client.Client
import app.client.ClientConfig
import app.entity.OptionsRequest
import app.entity.TaskRunner
import app.job.ArgsBuilder
import app.options.ClientOptions
import events.Listener
import app.rd.RDObject
import app.rd.RdStore
import registry.EnumRegistry
import app.runnables.StatusRunnable
import java.io.InputStream
import java.util.Locale
import ui.purchase.PeriodHelper
import ui.purchase.PeriodUnit

abstract class ModuleBase {

    open fun isSupported() : Boolean {
        return false
    }

    open fun createClientOptions(config: OptionsRequest) : ClientOptions? {
        return null
    }

    abstract fun createClient(
        context: Context,
        looper: Looper,
        clientConfig: ClientConfig,
        connectionListener: ClientCallbacks,
        connectionListener2: ConnectionCallbacks,
        connectionListener3: ConnectionFailedListener
    ) : Client<*>

    abstract fun getContext(): Context

    abstract fun isConnected(): Boolean

    abstract fun getState(): Int

    abstract fun setInteractive(enabled: Boolean)

    abstract fun setSoundEnabled(enabled: Boolean)

    open fun isUsable() : Boolean {
        return false
    }

    open fun setStatusInt(i: Int) {
        // Posting runs the update on the main thread whatever thread calls this; the runnable
        // receives this module, the value and 0.
        Handler(Looper.getMainLooper()).post(StatusRunnable(this, i, 0))
    }

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setLoading(loading: Boolean)

    abstract fun setTitle(title: CharSequence)

    abstract fun setProgress(from: Int)

    abstract fun onStart()

    open fun update() {}

    abstract fun onStop()

    open fun applyTypeface(typeface: Typeface) {
        // Uses the same main-thread posting as setStatusInt, with a TaskRunner given code 1 and
        // the typeface.
        Handler(Looper.getMainLooper()).post(TaskRunner(this, 1, typeface))
    }

    abstract fun setTypeface(typeface: Typeface)

    abstract fun onKeyAction(i: Int, keyEvent: KeyEvent): Boolean

    open fun shouldRetry() : Boolean {
        return false
    }

    open fun handleKeyEvent(keyEvent: KeyEvent) : Boolean {
        return false
    }

    open fun stop() {}

    abstract fun onError(runnable: Throwable)

    abstract fun registerListener(listener: Listener)

    companion object {

        @JvmStatic
        fun saveState(context: Context, alerts: ArrayList<Alert>) {
            val preferences = context.getSharedPreferences("h1tf", 0)

            val alertList = AlertList(alerts)
            val serializer = AlertList.DEFAULT_SOUND
            val store = RdStore()
            // The list's serializer writes the alert list into an RdStore, the store root is
            // serialized, and its text is saved under one key; apply() commits asynchronously.
            serializer.write(alertList, store)

            val value = store.root

            val body = EnumRegistry.serialize(value as RDObject, "")

            preferences.edit().putString("t2iz", body.toString()).apply()
        }

        // two-digit hex of the lowest byte
        @JvmStatic
        fun toHexPair(i: Int): String {
            // Pads with "00" and keeps the last two characters: 10 gives "00a" and then "0a", 255
            // gives "ff", 0x1234 gives "34", and -1 gives "ff".
            val hexString = ("00" + Integer.toHexString(i)).let {
                it.substring(it.length - 2, (it.length))
            }

            return hexString
        }

        fun readFileType(inputStream: InputStream): String? {
            val xmlPullParser = Xml.newPullParser()

            // With namespace processing off, attributes are read by their plain name with a null
            // namespace.
            xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false)

            xmlPullParser.setInput(inputStream, null)
            // Moves to the first start tag; any non-whitespace text before it makes this throw.
            xmlPullParser.nextTag()

            var format: String? = null

            // Any other root name, or a Root without a class attribute, returns null.
            if (xmlPullParser.name == "Root") {
                val attrType = xmlPullParser.getAttributeValue(null, "class") ?: return null

                var attrVersion = xmlPullParser.getAttributeValue(null, "version")

                if (attrVersion == null) {
                    attrVersion = "0"
                }

                // Only class "MTB" with version "0" or "1" maps to a format. A missing version
                // counts as "0", and any other combination leaves null.
                when (attrType) {
                    "MTB" -> {
                        when (attrVersion) {
                            "0" -> format = "MTB0"
                            "1" -> format = "MTB1"
                        }
                    }
                }
            }

            return format
        }

        // Returns a new capacity for current size i that holds at least i2. A negative i2 raises
        // AssertionError from inside the require block rather than IllegalArgumentException.
        fun growCapacity(i: Int, i2: Int): Int {
            require(i2 >= 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }

            var i = i
            // Grows by half plus one: 10 becomes 16, which is enough for i2 = 12.
            i += (i shr 1) + 1

            if (i < i2) {
                // When that is still too small, for i = 10 and i2 = 100, highestOneBit(99) is 64,
                // and the shift makes it 128.
                i = Integer.highestOneBit(i2 - 1) shl 1
            }

            // Growth past the Int range wraps negative and is clamped to Int.MAX_VALUE.
            if (i < 0) {
                i = Int.MAX_VALUE
            }

            return i
        }

        fun formatPeriod(code: String): String {
            // Only three-character codes starting with P are handled, and the middle character is
            // ignored: "P1W" gives the week unit name. Any other shape returns an empty string.
            if (code.length == 3 && code[0] == 'P') {
                val unit = parseUnitCode(code[2])

                // API 28 and above use ICU MeasureFormat in the default locale; older versions
                // return fixed English names.
                return if (Build.VERSION.SDK_INT >= 28) {
                    val measureFormat = MeasureFormat.getInstance(
                        Locale.getDefault(),
                        MeasureFormat.FormatWidth.WIDE
                    )
                    val numberSymbol = PeriodHelper.numberSymbol(measureFormat.numberFormat)

                    PeriodHelper.prepare()

                    // format "1 <unit>" and strip the number, leaving the unit name
                    measureFormat.format(PeriodHelper.measure(1, toMeasureUnit(unit)))
                        .replace(numberSymbol!!, "")
                        .trim()

                }
                else {
                    // The when covers all four PeriodUnit values, so it needs no else branch.
                    when (unit) {
                        PeriodUnit.DAY   -> "day"
                        PeriodUnit.WEEK  -> "week"
                        PeriodUnit.MONTH -> "month"
                        PeriodUnit.YEAR  -> "year"
                    }
                }
            }
            else {
                return ""
            }
        }

        fun toMeasureUnit(i: PeriodUnit): MeasureUnit {
            return when (i) {
                PeriodUnit.DAY  -> MeasureUnit.DAY
                PeriodUnit.WEEK -> MeasureUnit.WEEK
                PeriodUnit.MONTH -> MeasureUnit.MONTH
                PeriodUnit.YEAR -> MeasureUnit.YEAR
            }
        }

        fun parseUnitCode(c: Char): PeriodUnit {
            if (c == 'D') {
                return PeriodUnit.DAY
            }

            if (c == 'W') {
                return PeriodUnit.WEEK
            }

            if (c == 'M') {
                return PeriodUnit.MONTH
            }

            if (c == 'Y') {
                return PeriodUnit.YEAR
            }

            // Any letter other than D, W, M or Y goes to ArgsBuilder.fail, with the character in
            // the message.
            ArgsBuilder.fail("ft6o, $c")
        }
    }
}
