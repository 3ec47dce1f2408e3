/*
 * Lists the sessions of one subtopic as date headers, entry rows with a time and a duration, and
 * footers with an id and a duration. Attaching starts loadSessions, which reads the Subtopic from
 * the arguments and loads its nodes asynchronously through a SessionMerger with 2. onHistoryLoaded
 * passes the entries of the items it receives to the history manager, registered with the main
 * looper. getItemType, createItemHolder and bindItem depend on the same numbers 1 to 3, and
 * sharing covers the whole subtopic in POMODORO mode.
 */
package app.history2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.callback.TaskCallback
import app.dispatch2.DispatchLambda
import app.duration.DurationFormatter
import app.helpers.isPurchased
import app.helpers.loadNodesAsync
import app.migration.ActionCallback
import app.outline.Link
import app.outline.NodeSpec
import app.outline.SessionMerger
import app.outline.Subtopic
import app.job.ArgsBuilder
import sync.BoardListUpdater
import app.valtevex.TaskRunnable
import app.timer.mode.TrackingMode
import java.text.SimpleDateFormat

class TimeSessionsFragment : AbstractHistoryListFragment<MeasurementListItem>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Each format is built on first use from HistoryFormatProvider: index 0 for headers, 2 for
     * entry times and 1 for durations; each cast throws if its index yields another type.
     */
    private val dateFormatter by lazy { HistoryFormatProvider(this, 0).invoke() as SimpleDateFormat }

    private val timeFormatter by lazy { HistoryFormatProvider(this, 2).invoke() as SimpleDateFormat }

    private val durationFormatter by lazy { HistoryFormatProvider(this, 1).invoke() as DurationFormatter }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Loading starts on attach, before any view is created.
        loadSessions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.a_history_sessions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)

            isNestedScrollingEnabled = false

            adapter = refresher
        }

        // Without a purchase the limit view is shown with a click listener; otherwise it keeps its
        // layout visibility.
        if (!context.isPurchased) {
            view.findViewById<View>(R.id.limit_view).apply {
                visibility = View.VISIBLE

                setOnClickListener(com.google.android.material.datepicker.l_2(22, this@TimeSessionsFragment))
            }
        }
    }

    override fun onHistoryLoaded(items: ArrayList<MeasurementListItem>) {
        // Only entry rows are kept, minus any whose entry is null, and the entries are copied into
        // a new ArrayList for BoardListUpdater.
        val nodes = items.filterIsInstance<EntryDateItem>().mapNotNull { t ->
            t.entry
        }

        val context = requireContext()

        val listener = DispatchLambda(24, this)

        val manager = (context.applicationContext as ApplicationContext).historyManager.value

        manager.observe(BoardListUpdater(7, ArrayList(nodes)), context.mainLooper, TaskCallback(16, listener))
    }

    /**
     * These numbers must match createItemHolder; any other item class goes to
     * ArgsBuilder.unexpected.
     */
    override fun getItemType(item: MeasurementListItem): Int {
        return if (item is DateItem) {
            1
        } else if (item is EntryDateItem) {
            2
        } else if (item is IdResultItem) {
            3
        } else {
            ArgsBuilder.unexpected(item.javaClass, "w5g1")
        }
    }

    override fun bindItem(holder: BaseHolder, item: MeasurementListItem) {
        // Each branch casts the holder to the class createItemHolder made for the same number,
        // e.g. an EntryDateItem is type 2 and gets a TimeResultHolder.
        when (item) {
            is DateItem -> {
                val text = dateFormatter.format(item.date)

                (holder as TitleHolder).titleView.text = text
            }
            is EntryDateItem -> {
                val historyEntry = item.entry

                (holder as TimeResultHolder).apply {
                    timeView.text = timeFormatter.format(historyEntry.date)

                    val durationText = durationFormatter.format(historyEntry.result)

                    val resultText: String

                    // Entries without the flag are marked with an asterisk
                    if (historyEntry.flag) {
                        // E.g. a result formatted as X shows as X when the flag is set and as "*
                        // X" when it is not.
                        resultText = durationText
                    } else {
                        resultText = "* $durationText"
                    }

                    resultView.text = resultText
                }
            }
            is IdResultItem -> {
                val durationText = durationFormatter.format(item.result)

                // E.g. id 4 and a result formatted as X give "4 / X".
                val text = "${item.id} / $durationText"

                (holder as ResultHolder).resultView.text = text
            }
        }
    }

    override fun createItemHolder(parent: RecyclerView, type: Int): BaseHolder {
        val inflater = LayoutInflater.from(parent.context)

        val holder = when (type) {
            1 -> TitleHolder(inflater.inflate(R.layout.a_history_time_sessions_header, parent, false))
            2 -> TimeResultHolder(inflater.inflate(R.layout.a_history_time_sessions_details, parent, false))
            3 -> ResultHolder(inflater.inflate(R.layout.a_history_time_sessions_footer, parent, false))
            else -> ArgsBuilder.unexpected(type, "sf6h")
        }

        return holder
    }

    override fun onItemSelected(item: MeasurementListItem) {
        // Only entries with a node navigate; other taps return.
        val node = (item as? EntryDateItem)?.entry?.node ?: return

        val selection = ArgsBuilder.listOfOne(Link(node))

        rootNavigator.push(selection)
    }

    override fun shareSelection() {
        // requireArguments throws if there are no arguments, and the !! throws if no Subtopic is
        // stored under "o2mr".
        val topic = z2.a_2.u(requireArguments(), "o2mr", Subtopic::class.java)!!

        // The whole subtopic is shared: its title and nodes go into one POMODORO NodeSpec, which
        // TaskRunnable receives as a single-element list.
        val selection = NodeSpec(topic.title, TrackingMode.POMODORO, null, topic.nodes)

        val context = requireContext()

        val args = listOf(selection)

        val task = TaskRunnable(context, 0, args)

        p2.b_2(task).start()
    }

    fun loadSessions() {
        // Returns without loading when the fragment is detached.
        val context = context ?: return

        val topic = z2.a_2.u(requireArguments(), "o2mr", Subtopic::class.java)!!

        val listener = ActionCallback(21, this)

        val callback = SessionMerger(listener, 2)

        loadNodesAsync(context, topic.nodes, topic.link, callback)
    }
}
