/*
 * Lists the history groups by title with a single row type, and lets the user open one group or
 * share all of them. On attach, loadGroups asks the desktop manager for data with ContextLambda
 * index 4 and a GroupsCallback, registered with the main looper. Items given to onHistoryLoaded go
 * on to the history manager through BoardListUpdater 3.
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
import app.valtevex.TaskRunnable
import app.desktop.ContextLambda
import app.dispatch2.DispatchLambda
import app.job.ArgsBuilder
import app.migration.ActionCallback
import app.outline.Chapter
import app.outline.Outline2
import sync.BoardListUpdater
import app.ui.picker.DividerDecoration
import app.history2.GroupsCallback as DispatchCallback

class GroupsFragment : AbstractHistoryListFragment<Outline2>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Every row is type 0, so createItemHolder ignores type and always builds a NameHolder.
     */
    override fun getItemType(item: Outline2) = 0

    override fun bindItem(holder: BaseHolder, item: Outline2) {
        val text = item.title

        (holder as NameHolder).nameView.text = text
    }

    override fun createItemHolder(parent: RecyclerView, type: Int): BaseHolder {
        return NameHolder(LayoutInflater.from(parent.context).inflate(R.layout.a_history_groups_item, parent, false))
    }

    override fun onItemSelected(item: Outline2) {
        // A tapped group opens as a Chapter of its title and items, pushed as a one-element list.
        val chapter = Chapter(item.title, item.items)

        val selection = ArgsBuilder.listOfOne(chapter)

        rootNavigator.push(selection)
    }

    override fun shareSelection() {
        val context = requireContext()

        // All groups currently listed are copied and shared together.
        val args = ArrayList(items)

        val task = TaskRunnable(context, 0, args)

        p2.b_2(task).start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        loadGroups()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.a_history_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)

            isNestedScrollingEnabled = false

            // Unlike the session lists, this list draws dividers and shows no limit view.
            addItemDecoration(DividerDecoration(context))

            adapter = refresher
        }
    }

    override fun onHistoryLoaded(items: ArrayList<Outline2>) {
        val context = requireContext()

        val listener = DispatchLambda(25, this)

        val manager = (context.applicationContext as ApplicationContext).historyManager.value

        // The list itself goes to BoardListUpdater, without the copy the session fragments make.
        manager.observe(BoardListUpdater(3, items), context.mainLooper, TaskCallback(13, listener))
    }

    fun loadGroups() {
        // Returns without loading when the fragment is detached.
        val context = context ?: return

        val listener = ActionCallback(22, this)

        val manager = (context.applicationContext as ApplicationContext).desktopManager.value

        manager.observe(ContextLambda(context, 4), context.mainLooper, DispatchCallback(listener, 8, context))
    }
}
