/*
 * Shows one timer's stored event log as a list of text rows and can drop chosen events from that
 * stored log. On attach it reads a Link from the arguments and turns it into a record id. It then
 * subscribes to the history manager for the ItemListEntry with that id, with results delivered on
 * the main looper. Each Record row is rendered as timestamp, event label, optional key and value.
 * onHistoryLoaded rebuilds the same record id, filters the matching events out of the stored
 * entity and saves it back.
 */
package app.history2

import app.desktop.RecordAction
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.s1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bundles.getParcelableCompat
import app.migration.ActionCallback
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.history.ItemListEntry as EventEntity
import registry.EnumRegistry.createRecordId
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import app.outline.Link
import app.outline.Record
import app.store.InstrumentStore
import data.query.Conditions
import data.query.Query
import analytics.ResultCallback
import timer.model.TimerAction

/**
 * Every row is a Record shown with one view type and a TextHolder, so getItemType,
 * createItemHolder and bindItem must stay in step.
 */
class HistoryDetailsFragment : AbstractHistoryListFragment<Record>() {
    companion object {
        const val NO_ID = 0

        // Labels follow the declaration order of TimerAction
        fun eventLabel(code: TimerAction): String {
            // Several ordinals share a label: 1, 5, 11 and 13 all give "Start", and 12 and 14 give
            // "Finish". An ordinal above 17 falls to the else branch and throws, so adding a
            // TimerAction constant needs a new branch here.
            return when (code.ordinal) {
                0 -> "Delay"
                1, 5, 11, 13 -> "Start"
                2 -> "Reset"
                3 -> "Pause"
                4 -> "Resume"
                6 -> "Skip"
                7 -> "Increase"
                8 -> "Decrease"
                9 -> "Lap"
                10 -> "Complete"
                12, 14 -> "Finish"
                15 -> "Warning"
                16 -> "Finalize"
                17 -> "Unknown"
                else -> throw s1_2(0)
            }
        }
    }
    // Formatter for timestamps
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The subscription is made only while the fragment has a context. The attached context
        // then supplies both the application context and the main looper.
        this.context?.let { attached ->
            val link = getParcelableCompat(requireArguments(), "o2mr", Link::class.java)!!
            // This callback wraps the fragment and, inside the ResultCallback below, receives the
            // subscription results.
            val callback = ActionCallback(17, this)
            val timers = (attached.applicationContext as ApplicationContext).historyManager.value
            // The record id is the prefix "p5kw" joined with the second segment of the link's
            // record id. onHistoryLoaded repeats this derivation, so both places must change
            // together or the delete will miss the subscribed entity.
            val recordId = createRecordId("p5kw", link.recordId.secondSegment())
            val query = Query(RecordAction(recordId, 8).setWhere(Conditions()), null, null)
            // Results for the ItemListEntry class are posted on the main looper, so the callback
            // may touch views.
            timers.subscribe(
                EventEntity::class.java,
                query,
                attached.mainLooper,
                ResultCallback(callback, 5),
            )
        }
    }

    /**
     * The empty override keeps this fragment from adding any items to the options menu.
     */
    override fun onCreateOptionsMenu(
        menu: Menu, inflater: MenuInflater
    ) {
        // Nothing
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.a_history_details, container, false
    )

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        val recyclerView = view.findViewById<RecyclerView>(
            R.id.recycler_view
        )

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        // The adapter is the base class's refresher, which feeds rows through the overrides below.
        recyclerView.adapter = refresher
    }

    override fun onHistoryLoaded(
        items: ArrayList<Record>
    ) {
        // The delete hook: the chosen rows leave the timer's stored event list, in one write.
        val context = requireContext()
        // Reading the Link with !! throws if the "o2mr" argument is missing or of another type.
        val link = getParcelableCompat(requireArguments(), "o2mr", Link::class.java)!!
        val recordId = createRecordId("p5kw", link.recordId.secondSegment())
        (context.applicationContext as ApplicationContext).historyManager.value.execute({ store ->
            val adapter = (store as InstrumentStore).adapter
            // When no entity exists for the id, nothing is filtered and nothing is written.
            val entry = adapter.getEntity(recordId) as EventEntity?
            if (entry != null) {
                // A stored event is removed only when some record matches it on all four fields:
                // event to name, eventKey to details, eventValue to result, and date to date.
                // Events with no match keep their order. Two identical stored events both go if
                // one record matches them.
                entry.items = entry.items.filterNot { event ->
                    items.any { it.event == event.name && it.eventKey == event.details && it.eventValue == event.result && it.date == event.date }
                }
                // The filtered list is saved with a single saveEntity call inside the store task.
                adapter.saveEntity(entry)
            }
        }, null, null)
    }

    override fun getItemType(
        item: Record
    ): Int = 0

    override fun bindItem(
        holder: BaseHolder, item: Record
    ) {
        // The cast holds because createItemHolder only ever builds TextHolder.
        holder as TextHolder

        val timestamp = dateFormat.format(
            item.date
        )
        val key = item.eventKey
        val event = eventLabel(
            item.event
        )
        val value = item.eventValue

        // For key "3", label "Lap" and value "10", the row reads "<timestamp> - Lap 3 - 10". With
        // a null key the key segment and its space are dropped: "<timestamp> - Lap - 10".
        holder.textView.text = if (key != null) {
            "$timestamp - $event $key - $value"
        } else {
            "$timestamp - $event - $value"
        }
    }

    override fun createItemHolder(
        parent: RecyclerView, viewType: Int
    ): BaseHolder =
        TextHolder(LayoutInflater.from(parent.context).inflate(R.layout.a_history_details_item, parent, false))

    /**
     * Selecting a row does nothing here.
     */
    override fun onItemSelected(
        item: Record
    ) = Unit

    override fun shareSelection() {
        TODO()
    }
}
