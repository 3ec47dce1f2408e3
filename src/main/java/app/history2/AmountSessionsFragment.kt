/*
 * Lists the sessions of one folder as date headers, entry rows and id footers. Attaching starts
 * loadSessions, which reads the Folder from the arguments and loads its nodes asynchronously
 * through a SessionMerger. onHistoryLoaded passes the entries of the items it receives to the
 * history manager, registered with the main looper. getItemType, createItemHolder and bindItem
 * depend on the same numbers 1 to 3. Tapping an entry opens its node, and sharing starts a task
 * for the whole folder.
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
import app.helpers.isPurchased
import app.helpers.loadNodesAsync
import app.migration.ActionCallback
import app.outline.Folder
import app.outline.Link
import app.outline.NodeSpec
import app.outline.SessionMerger
import app.job.ArgsBuilder
import sync.BoardListUpdater
import app.valtevex.TaskRunnable
import app.timer.mode.TrackingMode
import java.text.SimpleDateFormat

class AmountSessionsFragment : AbstractHistoryListFragment<DatedNodeListItem>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Built on first use from TimeFormatProvider and cast to SimpleDateFormat; index 0 formats the
     * date headers, and index 1 below formats entry times.
     */
    private val dateFormatter by lazy { TimeFormatProvider(this, 0).invoke() as SimpleDateFormat }

    private val amountFormatter by lazy { TimeFormatProvider(this, 1).invoke() as SimpleDateFormat }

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

                setOnClickListener(com.google.android.material.datepicker.l_2(20, this@AmountSessionsFragment))
            }
        }
    }

    override fun onHistoryLoaded(items: ArrayList<DatedNodeListItem>) {
        // Only entry rows are kept, minus any whose entry is null, and the entries are copied into
        // a new ArrayList for BoardListUpdater.
        val nodes = items.filterIsInstance<TimerEntryItem>().mapNotNull { t ->
            t.entry
        }

        val context = requireContext()

        val listener = DispatchLambda(21, this)

        val manager = (context.applicationContext as ApplicationContext).historyManager.value

        manager.observe(BoardListUpdater(2, ArrayList(nodes)), context.mainLooper, TaskCallback(12, listener))
    }

    /**
     * These numbers must match the cases in createItemHolder; any other item class goes to
     * ArgsBuilder.unexpected with its class.
     */
    override fun getItemType(item: DatedNodeListItem): Int {
        return if (item is DateGroupItem) {
            1
        } else if (item is TimerEntryItem) {
            2
        } else if (item is IdItem) {
            3
        } else {
            ArgsBuilder.unexpected(item.javaClass, "e9cm")
        }
    }

    override fun bindItem(holder: BaseHolder, item: DatedNodeListItem) {
        // Each branch casts the holder to the class createItemHolder made for the same number,
        // e.g. a DateGroupItem is type 1 and so gets a TitleLabelHolder; a mismatch throws
        // ClassCastException.
        when (item) {
            is DateGroupItem -> {
                val text = dateFormatter.format(item.date)

                (holder as TitleLabelHolder).titleView.text = text
            }
            is TimerEntryItem -> {
                val historyEntry = item.entry

                (holder as ChronoResultHolder).apply {
                    timeView.text = amountFormatter.format(historyEntry.date)

                    resultView.text = historyEntry.value.toString()
                }
            }
            is IdItem -> {
                (holder as ResultTextHolder).resultView.text = item.id.toString()
            }
        }
    }

    override fun createItemHolder(parent: RecyclerView, type: Int): BaseHolder {
        val inflater = LayoutInflater.from(parent.context)

        val holder = when (type) {
            1 -> TitleLabelHolder(inflater.inflate(R.layout.a_history_amount_sessions_header, parent, false))
            2 -> ChronoResultHolder(inflater.inflate(R.layout.a_history_amount_sessions_details, parent, false))
            3 -> ResultTextHolder(inflater.inflate(R.layout.a_history_amount_sessions_footer, parent, false))
            else -> ArgsBuilder.unexpected(type, "ks0t")
        }

        return holder
    }

    override fun onItemSelected(item: DatedNodeListItem) {
        // Header and footer taps, and entries with no node, return without navigating.
        val node = (item as? TimerEntryItem)?.entry?.node ?: return

        val selection = ArgsBuilder.listOfOne(Link(node))

        rootNavigator.push(selection)
    }

    /**
     * Shares the whole folder rather than the rows shown: its title and nodes go into one NodeSpec
     * in AMOUNT mode, which TaskRunnable receives as a single-element list.
     */
    override fun shareSelection() {
        // requireArguments throws if there are no arguments, and the !! throws if no Folder is
        // stored under "o2mr".
        val folder = z2.a_2.u(requireArguments(), "o2mr", Folder::class.java)!!

        val selection = NodeSpec(folder.title, TrackingMode.AMOUNT, null, folder.nodes)

        val context = requireContext()

        val args = listOf(selection)

        val task = TaskRunnable(context, 0, args)

        p2.b_2(task).start()
    }

    fun loadSessions() {
        // Returns without loading when the fragment is detached; when called from onAttach the
        // context is already set.
        val context = context ?: return

        val folder = z2.a_2.u(requireArguments(), "o2mr", Folder::class.java)!!

        val listener = ActionCallback(16, this)

        val callback = SessionMerger(listener, 0)

        loadNodesAsync(context, folder.nodes, folder.link, callback)
    }
}
