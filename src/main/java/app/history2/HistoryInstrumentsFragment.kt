/*
 * Lists the NodeSpec instruments of the Chapter passed in the arguments, one row per instrument
 * with a title and an optional comment. Loading starts on attach: loadInstruments receives the
 * context, the chapter and an ActionCallback wrapping this fragment. Tapping a row pushes that
 * instrument's node onto the root navigator, and sharing hands a copy of the current items to a
 * TaskRunnable. onHistoryLoaded sends the given items to the history manager as a ListJob, with
 * the completion posted on the main looper.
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
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.ui.picker.DividerDecoration
import app.dispatch2.DispatchLambda
import java.util.ArrayList
import sync.BoardListUpdater as ListJob
import labels.ButtonString
import loaders.loadInstruments
import app.outline.Chapter
import app.outline.NodeSpec as Instrument
import app.valtevex.TaskRunnable
import app.callback.TaskCallback
import app.job.ArgsBuilder.listOfOne as singletonListOf

class HistoryInstrumentsFragment : AbstractHistoryListFragment<Instrument>() {

    companion object {
        const val ZERO = 0
    }

    override fun onAttach(
        context: Context
    ) {
        super.onAttach(
            context
        )

        // Loading is triggered on every attach. fetchInstruments does nothing when the fragment
        // has no context.
        fetchInstruments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.a_history_instruments, container, false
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
        // Rows here are separated by a DividerDecoration, unlike the other history lists.
        recyclerView.addItemDecoration(
            DividerDecoration(
                context
            )
        )
        recyclerView.adapter = refresher
    }

    override fun onHistoryLoaded(
        items: ArrayList<Instrument>
    ) {
        val context = requireContext()
        // The DispatchLambda wraps this fragment and is wrapped again in the TaskCallback that
        // receives the job's completion.
        val callback = DispatchLambda(22, this)
        (context.applicationContext as ApplicationContext).historyManager.value
            .execute(ListJob(5, items), context.mainLooper, TaskCallback(14, callback))
    }

    override fun getItemType(
        item: Instrument
    ): Int = 0

    override fun bindItem(
        holder: BaseHolder, item: Instrument
    ) {
        holder as NameCommentHolder

        holder.nameView.text = item.title

        // When the label is null or has no entry in ButtonString.keys, the comment view is
        // cleared.
        val comment = item.label?.let {
            // The label is used as a key into ButtonString.keys, and a missing key yields null.
            ButtonString.keys[it]
        }?.let { resource ->
            if (resource != null) {
                // messageRes is a string resource id, so setText below resolves it through the
                // view's resources.
                resource.messageRes
            } else {
                null
            }
        }
        if (comment != null) {
            holder.commentView.setText(
                comment
            )
        } else {
            // The text is cleared explicitly so a recycled holder does not keep the previous row's
            // comment.
            holder.commentView.text = null
        }
    }

    override fun createItemHolder(
        parent: RecyclerView, viewType: Int
    ): BaseHolder = NameCommentHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.a_history_instruments_item, parent, false)
    )

    override fun onItemSelected(
        item: Instrument
    ) {
        // The instrument's node is pushed as a one-element list.
        val link = item.toNode()

        rootNavigator.push(singletonListOf(link))
    }

    override fun shareSelection() {
        val context = requireContext()

        // The items are copied, so later changes to the list do not alter what is shared.
        val selection = ArrayList(items)

        val shareTask = TaskRunnable(context, 0, selection)

        p2.b_2(shareTask).start()
    }

    fun fetchInstruments() {
        // A detached fragment skips loading instead of failing.
        val context = context ?: return

        // The !! throws if the "o2mr" argument is missing or not a Chapter.
        val chapter = getParcelableCompat(
            requireArguments(), "o2mr", Chapter::class.java
        )!!

        val callback = ActionCallback(18, this)

        loadInstruments(context, chapter, callback)
    }
}
