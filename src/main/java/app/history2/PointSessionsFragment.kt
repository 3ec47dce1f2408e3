/*
 * Shows the point-tracking sessions of the Topic passed in the arguments. The list mixes session
 * header rows (EntryItem), numbered result rows (IdResultEntryItem) and a footer (EmptyItem). On
 * attach, fetchSessions loads the topic's nodes with loadNodesAsync into a SessionMerger, which
 * wraps an ActionCallback around this fragment. Its two formatters come lazily from
 * DateTimeFormatProvider by index. View types 1 to 3 tie getItemType, createItemHolder and
 * bindItem together. Selecting a row opens its entry's node, sharing builds a POINTS NodeSpec, and
 * onHistoryLoaded sends the entries of the header rows to the history manager. Unpurchased users
 * also see a limit view.
 */
package app.history2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bundles.getParcelableCompat
import app.migration.ActionCallback
import com.google.android.material.datepicker.l_2
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.dispatch2.DispatchLambda
import app.duration.DurationFormatter
import app.helpers.isPurchased
import app.helpers.loadNodesAsync
import java.text.SimpleDateFormat
import java.util.ArrayList
import sync.BoardListUpdater as ListJob
import app.outline.NodeSpec as Instrument
import app.outline.Link
import app.outline.SessionMerger
import app.outline.Topic
import app.valtevex.TaskRunnable
import app.callback.TaskCallback
import app.timer.mode.TrackingMode
import kotlin.collections.mutableListOf as mutableListOfSingle
import app.job.ArgsBuilder.listOfOne as singletonListOf
import app.job.ArgsBuilder.unexpected

class PointSessionsFragment : AbstractHistoryListFragment<TraceListItem>() {
    companion object {
        /**
         * This single EmptyItem instance lives in the companion, so every instance of the fragment
         * shares it.
         */
        val FOOTER_ITEM = EmptyItem()

    }

    // Providers
    private val dateFormat by lazy {
        // Provider index 1 must yield a SimpleDateFormat, or the cast throws on first use. Being
        // lazy, it is built at the first bind, not during attach.
        DateTimeFormatProvider(
            this,
            1
        ).invoke() as SimpleDateFormat
    }

    private val durationFormat by lazy {
        // Provider index 0 must yield a DurationFormatter.
        DateTimeFormatProvider(
            this,
            0
        ).invoke() as DurationFormatter
    }

    // Fragment lifecycle
    override fun onAttach(
        context: Context
    ) {
        super.onAttach(
            context
        )

        fetchSessions()
    }

    override fun onHistoryLoaded(
        items: ArrayList<TraceListItem>
    ) {
        // Only EntryItem rows contribute entries. For [EntryItem a, IdResultEntryItem b,
        // EmptyItem] the job receives just [a.entry].
        val samples = items.mapNotNull { item ->
            (item as? EntryItem)?.entry
        }
        val context = requireContext()
        // The callback wraps this fragment and reaches it through the TaskCallback on the main
        // looper.
        val callback = DispatchLambda(
            23, this
        )
        (context.applicationContext as ApplicationContext).historyManager.value
            .execute(ListJob(6, samples), context.mainLooper, TaskCallback(15, callback))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.a_history_sessions, container, false
    )

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        val context = requireContext()

        val recyclerView = view.findViewById<RecyclerView>(
            R.id.recycler_view
        )

        recyclerView.layoutManager = LinearLayoutManager(
            context
        )
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = refresher

        // The limit view is touched only when the app is not purchased. Otherwise it keeps the
        // visibility set by the layout.
        if (!context.isPurchased
        ) {
            val limitView = view.findViewById<View>(
                R.id.limit_view
            )
            limitView.visibility = View.VISIBLE
            limitView.setOnClickListener(
                l_2(21, this)
            )
        }
    }

    /**
     * These numbers must match the cases in createItemHolder. Any other item type fails through
     * unexpected with "nh75".
     */
    override fun getItemType(
        item: TraceListItem
    ): Int = when (item) {
        is EntryItem -> 1
        is IdResultEntryItem -> 2
        is EmptyItem -> 3
        else -> unexpected(item.javaClass, "nh75")
    }

    override fun bindItem(
        holder: BaseHolder, item: TraceListItem
    ) {
        // The footer item binds nothing, because its layout needs no data.
        when (item) {
            is EntryItem -> {
                holder as DateViewHolder

                holder.dateView.text = dateFormat.format(
                    item.entry.date
                )
            }
            is IdResultEntryItem -> {
                holder as NumberResultHolder

                // The id is shown as plain decimal text, for example 3 becomes "3".
                holder.numberView.text = item.id.toString()

                holder.resultView.text = durationFormat.format(
                    item.result
                )
            }
            else -> return
        }
    }

    override fun createItemHolder(
        parent: RecyclerView, viewType: Int
    ): BaseHolder = when (viewType) {
        // Each view type inflates its own layout. Type 3 has no bound views, so BareHolder is
        // enough.
        1 -> DateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a_history_point_session_header, parent, false))
        2 -> NumberResultHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a_history_point_session_details, parent, false)
        )
        3 -> BareHolder(LayoutInflater.from(parent.context).inflate(R.layout.a_history_point_session_footer, parent, false))
        else -> unexpected(viewType, "d8gf")
    }

    /**
     * Both header and result rows resolve to their entry and open the same node. A footer, or an
     * entry with a null node, does nothing.
     */
    override fun onItemSelected(
        item: TraceListItem
    ) {
        (when (item) {
            is EntryItem -> item.entry
            is IdResultEntryItem -> item.entry
            else -> null
        })?.node?.let { Link(it) }?.let { link ->
            rootNavigator.push(singletonListOf(link))
        }
    }

    override fun shareSelection() {
        val topic = getParcelableCompat(
            requireArguments(), "o2mr", Topic::class.java
        )!!

        val nodes = getParcelableCompat(
            requireArguments(), "o2mr", Topic::class.java
        )!!.nodes

        // The shared spec takes the topic's title and nodes with POINTS tracking mode and a null
        // third argument.
        val spec = Instrument(
            topic.title, TrackingMode.POINTS, null, nodes
        )

        val context = requireContext()

        // The spec is wrapped in a one-element mutable list for the TaskRunnable.
        p2.b_2(TaskRunnable(context, 0, mutableListOfSingle(spec))).start()
    }

    // History
    fun fetchSessions() {
        // A detached fragment skips loading instead of failing.
        val context = context ?: return

        val topic = getParcelableCompat(
            requireArguments(), "o2mr", Topic::class.java
        )!!

        val callback = ActionCallback(20, this)

        // The second argument, 1, is passed unchanged to SessionMerger. TimeSessionsFragment2
        // passes 3 for its own sessions.
        val merger = SessionMerger(
            callback, 1
        )

        // The merger receives the asynchronously loaded nodes and passes its output on through the
        // wrapped ActionCallback.
        loadNodesAsync(context, topic.nodes, topic.link, merger)
    }
}
