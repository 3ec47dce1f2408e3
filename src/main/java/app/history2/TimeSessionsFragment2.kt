/*
 * Shows the time-tracking sessions of the Category passed in the arguments. The list mixes date
 * headers (DateResultItem), per-sample rows (ListEntryItem) and result footers (ResultEntryItem).
 * On attach, fetchSessions loads the category's nodes with loadNodesAsync into a SessionMerger,
 * which wraps an ActionCallback around this fragment. Three lazily built formatters come from
 * DurationFormatProvider by index, and view types 1 to 3 tie getItemType, createItemHolder and
 * bindItem together. Only sample rows open a node when selected. Sharing builds a TIME NodeSpec,
 * and onHistoryLoaded sends the entries of the sample rows to the history manager as a ListJob.
 * Unpurchased users also see a limit view.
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
import app.outline.Category
import app.outline.NodeSpec as Instrument
import app.outline.Link
import app.outline.SessionMerger
import app.valtevex.TaskRunnable
import app.callback.TaskCallback
import app.timer.mode.TrackingMode
import kotlin.collections.mutableListOf as mutableListOfSingle
import app.job.ArgsBuilder.listOfOne as singletonListOf
import app.job.ArgsBuilder.unexpected

class TimeSessionsFragment2 : AbstractHistoryListFragment<SampleListItem>() {
    companion object {
        const val ZERO = 0
    }

    // Providers
    private val headerDateFormat by lazy {
        // Provider index 0 must yield a SimpleDateFormat for header dates, or the cast throws on
        // first use.
        DurationFormatProvider(
            this,
            0
        ).invoke() as SimpleDateFormat
    }

    private val durationFormat by lazy {
        // Provider index 1 must yield a DurationFormatter, shared by the sample rows and the
        // footers.
        DurationFormatProvider(
            this,
            1
        ).invoke() as DurationFormatter
    }

    private val detailDateFormat by lazy {
        // Provider index 2 must yield a SimpleDateFormat for the time of each sample row.
        DurationFormatProvider(
            this,
            2
        ).invoke() as SimpleDateFormat
    }

    // Fragment lifecycle
    override fun onAttach(
        context: Context
    ) {
        super.onAttach(
            context
        )

        // Loading is triggered on every attach. fetchSessions does nothing without a context.
        fetchSessions()
    }

    override fun onHistoryLoaded(
        items: ArrayList<SampleListItem>
    ) {
        // Only ListEntryItem rows contribute entries. For [DateResultItem, ListEntryItem a,
        // ResultEntryItem] the job receives [a.entry].
        val samples = items.mapNotNull { item ->
            (item as? ListEntryItem)?.entry
        }
        val context = requireContext()
        // The callback wraps this fragment and reaches it through the TaskCallback on the main
        // looper.
        val callback = DispatchLambda(
            27, this
        )
        (context.applicationContext as ApplicationContext).historyManager.value
            .execute(ListJob(8, samples), context.mainLooper, TaskCallback(17, callback))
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

        // The limit view is shown and given a click listener only when the app is not purchased.
        if (!context.isPurchased
        ) {
            val limitView = view.findViewById<View>(
                R.id.limit_view
            )

            limitView.visibility = View.VISIBLE
            limitView.setOnClickListener(
                l_2(23, this)
            )
        }
    }

    /**
     * These numbers must match the cases in createItemHolder. Any other item type fails through
     * unexpected with "w5g1".
     */
    override fun getItemType(
        item: SampleListItem
    ): Int = when (item) {
        is DateResultItem -> 1
        is ListEntryItem -> 2
        is ResultEntryItem -> 3
        else -> unexpected(
            item.javaClass, "w5g1"
        )
    }

    override fun bindItem(
        holder: BaseHolder, item: SampleListItem
    ) {
        // This when is a statement, so an item of any other type leaves the holder unchanged.
        when (item) {
            is DateResultItem -> {
                holder as TitleTextHolder

                holder.titleView.text = headerDateFormat.format(
                    item.date
                )
            }
            is ListEntryItem -> {
                holder as ChronoResultLabelHolder

                val entry = item.entry
                val text = detailDateFormat.format(
                    entry.date
                )
                holder.timeView.text = text

                val durationText = durationFormat.format(
                    entry.result
                )
                // A false flag marks the row with a leading asterisk. If durationText is "1:05",
                // the row shows "* 1:05" for a false flag and "1:05" for a true one.
                holder.resultView.text = if (!entry.flag) {
                    "* $durationText"
                } else {
                    durationText
                }
            }
            is ResultEntryItem -> {
                holder as ResultLabelHolder

                // A footer shows only its total result, formatted with the same duration formatter
                // as the sample rows.
                val text = durationFormat.format(
                    item.result
                )
                holder.resultView.text = text
            }
        }
    }

    override fun createItemHolder(
        parent: RecyclerView, viewType: Int
    ): BaseHolder = when (viewType) {
        // Each view type inflates its own header, details or footer layout for the matching
        // holder.
        1 -> TitleTextHolder(LayoutInflater.from(parent.context).inflate(R.layout.a_history_time_sessions_header, parent, false))
        2 -> ChronoResultLabelHolder(LayoutInflater.from(parent.context).inflate(R.layout.a_history_time_sessions_details, parent, false))
        3 -> ResultLabelHolder(LayoutInflater.from(parent.context).inflate(R.layout.a_history_time_sessions_footer, parent, false))
        else -> unexpected(viewType, "sf6h")
    }

    /**
     * Only sample rows navigate, and only when their entry has a node. Headers and footers ignore
     * selection.
     */
    override fun onItemSelected(
        item: SampleListItem
    ) {
        (item as? ListEntryItem)?.entry?.node?.let { Link(it) }?.let { link ->
            rootNavigator.push(singletonListOf(link))
        }
    }

    override fun shareSelection() {
        val category = getParcelableCompat(
            requireArguments(), "o2mr", Category::class.java
        )!!

        val nodes = getParcelableCompat(
            requireArguments(), "o2mr", Category::class.java
        )!!.nodes

        // The shared spec takes the category's title and nodes with TIME tracking mode and a null
        // third argument.
        val spec = Instrument(
            category.title, TrackingMode.TIME, null, nodes
        )

        val context = requireContext()

        // The spec is wrapped in a one-element mutable list for the TaskRunnable.
        p2.b_2(TaskRunnable(context, 0, mutableListOfSingle(spec))).start()
    }

    // History
    fun fetchSessions() {
        val context = context ?: return

        // The !! throws if the "o2mr" argument is missing or not a Category.
        val category = getParcelableCompat(
            requireArguments(), "o2mr", Category::class.java
        )!!

        val callback = ActionCallback(24, this)

        // The second argument, 3, is passed unchanged to SessionMerger. PointSessionsFragment
        // passes 1 for its own sessions.
        val merger = SessionMerger(
            callback, 3
        )

        // The merger receives the category's asynchronously loaded nodes and passes its output on
        // through the wrapped ActionCallback.
        loadNodesAsync(context, category.nodes, category.link, merger)
    }
}
