/*
 * Runs the board screen: it builds a BoardContainerView, learns through TitleUpdater when a board
 * has loaded, and picks one of three option menus depending on whether a board exists and whether
 * it is being edited. Editing keeps a cloned copy of the board in editBoard; "done" saves through
 * DesktopManager.execute, while "cancel" puts the copy back. onAttach must run before
 * onCreateView, because it creates the controllers that onCreateView and the resume and pause
 * callbacks use. After each mode change, updateMenuState invalidates the menu so that
 * onCreateOptionsMenu inflates the right one.
 */
package app.board.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.backup.BoardListMapper
import app.board2.BoardView2 as BoardLayoutView
import app.callback.TaskCallback
import app.dispatch2.DispatchLambda as SaveCallback
import app.callbacks.DispatchCallback as ChainedCallback
import app.common.TokenRunnable
import app.deletion.BoardDeleter
import app.desktop.DesktopManager
import app.dialog.EditTextDialogView
import app.helpers.freeQuotaLarge
import app.helpers.isPurchased
import app.helpers.toPlainModel
import app.dispatch2.DispatchLambda
import instrument.ui.InstrumentClickListener
import instrument.ui.InstrumentPickerView
import instrument.ui.InstrumentsDialogView
import app.links.BoardState
import app.menu.ActionQuota
import app.menu.MenuIconTinter
import app.links.StoredBoard as BoardSource
import factory.InstrumentFactory as ProgressIndicator
import app.purchase.PurchaseDialog
import app.links.BoardState as BoardData
import app.links.StoredBoard as BoardRecord
import app.rename.RenameListener
import app.screen.OffsetAnimator
import app.screen.ScreenKeepController
import app.tasks.CompletionCallback
import app.ui2.WebShareContentView
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import events.Instance
import functions.Operation
import records.RecordOperation
import records.RecordRef
import java.util.UUID

class BoardFragment : Fragment(), EntryStack {
    /**
     * Created in onAttach and bound to the activity window there; onResume starts it, onPause
     * stops it, and onBoardLoaded gives it the board's instruments.
     */
    lateinit var screenKeepController: ScreenKeepController
    /**
     * Created in onAttach with scale 10, given the content view in onCreateView, and given a fresh
     * token on every resume.
     */
    private lateinit var screenBurnController: OffsetAnimator
    /**
     * Attached in onResume and detached in onPause; onPrepareOptionsMenu uses it to set up the
     * cancel_action item.
     */
    private val actionController = ActionQuota()
    /**
     * Handed to the container in onViewCreated, so loads finished before the view exists are not
     * reported here.
     */
    private val onLoadBoardListener = TitleUpdater(this)

    /** Called by [TitleUpdater] once the container has loaded a board. */
    fun onBoardLoaded(state: BoardState) {
        // The view is null before onCreateView and after the view is destroyed, so every step
        // below is skipped in that case.
        val container = view as BoardContainerView?
        container?.boardView?.setBoard(BoardSource(state))
        // Reads the board back after setBoard; with no current board it returns and leaves
        // screenKeepController unchanged.
        val board = (view as BoardContainerView?)?.currentBoard ?: return
        screenKeepController.instruments = (board as BoardRecord).getBoards()
        screenKeepController.scheduleUpdate()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        setHasOptionsMenu(true)
        
        // No view exists yet at this point, so isEditMode comes out false: the up button is
        // enabled and the menu is invalidated.
        updateMenuState()

        screenKeepController = ScreenKeepController(context)
        // The activity exists once super.onAttach has run, so requireActivity does not throw here.
        screenKeepController.mWindow = requireActivity().window

        screenBurnController = OffsetAnimator(context)
        screenBurnController.scale = 10
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Before the view exists no menu is inflated; updateMenuState later invalidates the menu
        // so this runs again.
        val container = view as BoardContainerView? ?: return
        if (container.currentBoard == null) {
            inflater.inflate(R.menu.main_board_empty, menu)
            // The empty and default menus tint only the submenu under "more", so both rely on that
            // item having a submenu.
            MenuIconTinter.tintMenu(requireContext(), menu.findItem(R.id.more).subMenu!!)
        } else if (container.boardView.editable) {
            inflater.inflate(R.menu.main_board_edit, menu)
            MenuIconTinter.tintMenu(requireContext(), menu)
        } else {
            inflater.inflate(R.menu.main_board_default, menu)
            MenuIconTinter.tintMenu(requireContext(), menu.findItem(R.id.more).subMenu!!)
            // The delete item is tinted separately, with its own arguments, after the submenu.
            MenuIconTinter.tintMenuItem(requireContext(), menu.findItem(R.id.delete_board), 1, true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val result = BoardContainerView(context)
        // Depends on onAttach having already created screenBurnController; otherwise the lateinit
        // access throws.
        screenBurnController.view = result.contentView
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.board_edit -> {
                val container = view as BoardContainerView?
                if (container != null) {
                    val boardView = container.boardView
                    boardView.editable = true
                    // Edit mode on the canvas and the hidden button panel apply only when
                    // concreteView holds a BoardLayoutView.
                    val layoutView = boardView.concreteView as BoardLayoutView?
                    if (layoutView != null) {
                        layoutView.canvas.setEditMode(true)
                        layoutView.buttonPanel.visibility = View.INVISIBLE
                        val source = layoutView.board
                        // Keep a copy of the board so that editing can be cancelled
                        layoutView.editBoard = if (source != null) {
                            // The entity is cloned and wrapped in a new BoardRecord, so edits made
                            // to the shown board leave this copy as it was.
                            BoardRecord((source.entity as BoardData).clone())
                        } else {
                            null
                        }
                    }
                }
                // With editable now true, the menu is rebuilt from main_board_edit and the up
                // button is hidden.
                updateMenuState()
                true
            }
            R.id.board_rename -> {
                // Returns true, meaning the item counts as handled, even when there is no activity
                // or board and nothing is shown.
                val context = activity ?: return true
                val container = view as BoardContainerView?
                if (container != null) {
                    val board = container.currentBoard ?: return true
                    val dialog = EditTextDialogView(context)
                    dialog.setTitle(context.getString(R.string.u7oh))
                    dialog.setTextHint(context.getString(R.string.m71v))
                    dialog.setText((board as BoardRecord).name)
                    // The listener gets the board, so the name entered in the dialog is applied to
                    // that record.
                    dialog.setResultListener(RenameListener(context, 12, board))
                    dialog.show()
                }
                true
            }
            // Leaves edit mode and stores the edited board through DesktopManager; the completion
            // callback receives the layout view.
            R.id.done -> {
                val container = view as BoardContainerView?
                if (container != null) {
                    val boardView = container.boardView
                    boardView.editable = false
                    val layoutView = boardView.concreteView as BoardLayoutView?
                    if (layoutView != null) {
                        layoutView.canvas.setEditMode(false)
                        layoutView.buttonPanel.visibility = View.VISIBLE
                        val context = layoutView.context
                        ((context.applicationContext as ApplicationContext)
                            .desktopLazy.get() as DesktopManager)
                            .execute(SaveCallback(14, layoutView), null, CompletionCallback(8, layoutView))
                    }
                }
                updateMenuState()
                true
            }
            // Puts back the copy taken on board_edit and empties items; editBoard is null if the
            // board was null when editing began.
            R.id.cancel -> {
                val container = view as BoardContainerView?
                if (container != null) {
                    val boardView = container.boardView
                    boardView.editable = false
                    val layoutView = boardView.concreteView as BoardLayoutView?
                    if (layoutView != null) {
                        layoutView.canvas.setEditMode(false)
                        layoutView.buttonPanel.visibility = View.VISIBLE
                        // setBoard replaces the edited board with the cloned copy, and clearing
                        // editBoard afterwards drops the reference to it.
                        layoutView.setBoard(layoutView.editBoard)
                        layoutView.editBoard = null
                        layoutView.items.clear()
                    }
                }
                updateMenuState()
                true
            }
            R.id.add_instrument -> {
                val context = context ?: return true
                val container = view as BoardContainerView? ?: return true
                val board = container.currentBoard ?: return true
                // A null quota means no limit. With a quota of 5 and 5 instruments already
                // present, 5 + 1 > 5 holds, so the purchase dialog opens instead.
                val quotaSize = context.freeQuotaLarge
                if (quotaSize != null && (board as BoardRecord).getBoards().size + 1 > quotaSize) {
                    PurchaseDialog.show(requireActivity())
                    return true
                }
                val content = InstrumentsDialogView(context)
                val onSelectInstrumentListener =
                    ActionHandler(context, 0, this)
                content.setOnSelectInstrumentListener(onSelectInstrumentListener)
                val showDialogCallback = ShowDialogAction(18, content)
                // When the dialog has no instruments yet, they are loaded first: observeBoard on
                // the main looper calls the progress callback, which chains to loadedCallback and
                // then to showDialogCallback.
                if (content.instruments.isEmpty()) {
                    val progress = ProgressIndicator(content.context, 3)
                    val appContext = content.context
                    val loadedCallback = ChainedCallback(content, 15, showDialogCallback)
                    ((appContext.applicationContext as ApplicationContext)
                        .desktopLazy.get() as DesktopManager)
                        .observeBoard(
                            appContext.mainLooper,
                            ChainedCallback(progress, 16, loadedCallback)
                        )
                } else {
                    // Instruments are already present, so the dialog is shown right away with no
                    // loading step.
                    showDialogCallback.invoke()
                }
                true
            }
            R.id.change_layout -> {
                val context = context ?: return true
                // Builds the layout chooser from an inflated layout; each of the four buttons gets
                // an InstrumentClickListener with its own index.
                val content = InstrumentPickerView(context)
                View.inflate(
                    content.context,
                    R.layout.c_board_layouts_dialog_content,
                    content
                )
                content
                    .findViewById<View>(R.id.adaptive_view)
                    .setOnClickListener(InstrumentClickListener(content, 0))
                content
                    .findViewById<View>(R.id.flexible_view)
                    .setOnClickListener(InstrumentClickListener(content, 1))
                content
                    .findViewById<View>(R.id.flexible_view_promo)
                    .setOnClickListener(InstrumentClickListener(content, 2))
                content
                    .findViewById<Button>(R.id.close_button)
                    .setOnClickListener(InstrumentClickListener(content, 3))
                // Only one flexible option stays visible: a purchased app hides the promo entry,
                // otherwise the plain flexible entry is hidden.
                content
                    .findViewById<View>(
                        if (content.context.isPurchased) {
                            R.id.flexible_view_promo
                        } else {
                            R.id.flexible_view
                        }
                    ).visibility = View.GONE
                content.setOnSelectInstrumentListener(DispatchLambda(31, this))
                val builder = AlertDialog.Builder(content.context)
                builder.setView(content)
                val dialog = builder.create()
                // The content receives the dialog so its click handlers can close it.
                content.dismissAction = dialog
                dialog.show()
                true
            }
            R.id.cancel_action -> {
                ActionQuota.consumeOrPrompt(requireContext())
                true
            }
            R.id.export -> {
                val container = view as BoardContainerView?
                val snapshot = container?.currentBoard?.let { (it as BoardRecord).toPlainModel() }
                val context = requireActivity()
                // The export callback holds the activity and the snapshot; observe runs
                // BoardListMapper and delivers the result on the main looper.
                val callback = ChainedCallback(context, 23, snapshot)
                ((context.applicationContext as ApplicationContext)
                    .desktopLazy.get() as DesktopManager)
                    .observe(
                        BoardListMapper.INSTANCE,
                        context.mainLooper,
                        TaskCallback(11, callback)
                    )
                true
            }
            R.id.webshare -> {
                val board = (view as BoardContainerView?)?.currentBoard
                if (board != null) {
                    WebShareContentView.show(requireActivity(), (board as BoardRecord).toPlainModel())
                }
                true
            }
            R.id.delete_board -> {
                val context = activity ?: return true
                val container = view as BoardContainerView?
                if (container != null) {
                    val board = container.currentBoard ?: return true
                    // Deletion works on a plain model of the board, with null passed as the third
                    // argument.
                    BoardDeleter.show(context, (board as BoardRecord).toPlainModel(), null)
                }
                true
            }
            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        // Undoes what onResume set up: the quota controller is detached and screen keeping stops.
        actionController.detach(requireContext())
        screenKeepController.stop()
        // Clearing the token and resetting counter and position to 0 means the next onResume
        // starts from a new token and zero state.
        screenBurnController.token = null
        screenBurnController.counter = 0
        screenBurnController.setPosition2(0)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Returns at once for menus without a cancel_action item, such as the edit menu.
        val item = menu.findItem(R.id.cancel_action) ?: return
        actionController.onPrepareMenu(requireContext(), item)
    }

    override fun onResume() {
        super.onResume()
        actionController.attach(requireContext())
        screenKeepController.start()
        // Each resume makes a new random token, and the runnable posted below carries it.
        screenBurnController.token = UUID.randomUUID()
        // The handler is made once, on the main looper of the animator's context, and reused on
        // later resumes.
        if (screenBurnController.handler == null) {
            screenBurnController.handler = Handler(screenBurnController.context.mainLooper)
        }
        val token = screenBurnController.token
        val handler = screenBurnController.handler!!
        // The first step is posted delayMillis after resume, together with the token current at
        // that moment.
        handler.postDelayed(
            TokenRunnable(token, 10, screenBurnController),
            screenBurnController.delayMillis
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses this.view instead of the parameter and does nothing when the root is not a
        // BoardContainerView.
        val container = this.view as BoardContainerView? ?: return
        container.setOnLoadBoardListener(onLoadBoardListener)
    }

    override fun hasEntries(): Boolean {
        // True when the child fragment back stack holds at least one entry; popEntries pops one
        // entry at a time.
        val count = childFragmentManager.backStackEntryCount
        return count > 0
    }

    fun updateMenuState() {
        // Without an AppCompatActivity host nothing changes, not even the menu invalidation.
        val context = activity as? AppCompatActivity ?: return
        val container = view as BoardContainerView?
        val isEditMode = container?.boardView?.editable ?: false
        val bar = context.supportActionBar
        // In edit mode the up button is hidden, so leaving goes through done or cancel.
        bar?.setDisplayHomeAsUpEnabled(!isEditMode)
        bar?.show()
        context.invalidateOptionsMenu()
    }

    override fun popEntries() {
        childFragmentManager.popBackStack()
    }

    companion object {
        const val requestCode = 0

        /**
         * Puts an instrument picked in the add-instrument dialog on the shown board: the new
         * instrument is stored first, then the board with its link to it.
         */
        @JvmStatic
        fun onBoardLoaded(fragment: BoardFragment, inst: Instance) {
            // Does nothing when the fragment has no view or its root is not a BoardContainerView.
            val container = fragment.view as BoardContainerView? ?: return
            val desktop = (container.context.applicationContext as ApplicationContext)
                .desktopLazy.get() as DesktopManager
            // Each task runs on its own thread, so the view is added once the store holds the
            // instrument (a view that reads it before that would take it as deleted).
            desktop.execute(RecordOperation(inst, 1), container.context.mainLooper, object : Operation {
                override fun invoke(first: Any?, second: Any?): Any? {
                    container.boardView.addInstrument(RecordRef(inst))
                    // With no current board the instrument is still added to the view, but no
                    // board record is dispatched.
                    val board = container.currentBoard ?: return Unit
                    // Dispatching the board after addInstrument stores the board together with its
                    // link to the new instrument.
                    desktop.dispatchRecord(board)
                    return Unit
                }
            })
        }
    }
}
