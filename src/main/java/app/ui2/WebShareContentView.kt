/*
 * Renders a dialog panel for a board's web sharing, with its name, share URL, and buttons to open
 * or close access, make a new URL, share it and sync. State comes from the BoardSyncManager's
 * board store. Actions either enqueue tasks on its mainThread or call disableSync, each showing a
 * progress overlay counted in pendingRequests. Results go to ContinuationHandler or
 * DispatchCallback. board must be set and be a StoredBoard, since every action returns when it is
 * null and casts it. When the system setting firebase.test.lab is "true", requests stop with a
 * toast.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import app.callback.TaskCallback
import app.callbacks.DispatchCallback
import app.desktop.DesktopManager
import app.chart2.ChartPoint
import androidx.appcompat.app.AlertDialog as DismissCallback
import androidx.fragment.app.FragmentActivity
import app.entity.DialogParams
import app.entity.EntityHandler
import app.helpers.failure
import app.helpers.toPlainModel
import compat.ImageHolder
import app.migration.ActionCallback
import functions.Consumer
import core.Result as Failure
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.dispatch2.ActionDispatchLambda
import app.links.StoredBoard
import records.RecordId
import sync.BoardQuery
import sync.BoardSyncManager
import sync.TokenQuery
import java.util.UUID

class WebShareContentView(context: Context) : FrameLayout(context) {

    val webShare: BoardSyncManager
        get() {
            val appContext = context.applicationContext as ApplicationContext
            return appContext.instances
        }

    /**
     * Each child view getter calls findViewById on every access, so the getters work only after
     * init has inflated the layout.
     */
    private val textView: TextView
        get() = findViewById(R.id.text)

    private val urlView: TextView
        get() = findViewById(R.id.share_url)

    val syncButton: ImageButton
        get() = findViewById(R.id.sync_button)

    private val newUrlButton: ImageButton
        get() = findViewById(R.id.new_url_button)

    private val shareButton: ImageButton
        get() = findViewById(R.id.share_button)

    private val openAccessButton: Button
        get() = findViewById(R.id.open_access_button)

    private val closeAccessButton: Button
        get() = findViewById(R.id.close_access_button)

    private val processView: View
        get() = findViewById(R.id.process_view)

    var board: ChartPoint? = null
    private var dialog: DismissCallback? = null

    /**
     * Counts started requests; the progress overlay stays visible while it is above zero.
     */
    private var pendingRequests = 0
    /**
     * Set when open access was asked for with no token yet. It keeps the new-URL button disabled
     * in refresh until refreshUrl clears it.
     */
    private var urlMissing = false

    init {
        View.inflate(context, R.layout.c_webshare_dialog_content, this)

        openAccessButton.setOnClickListener { handleAccessClick() }
        closeAccessButton.setOnClickListener { closeAccess() }
        newUrlButton.setOnClickListener { createUrl() }
        shareButton.setOnClickListener { shareUrl() }
        // The sync button first asks for access, then redraws the panel by passing refresh as the
        // callback.
        syncButton.setOnClickListener { requestAccess { refresh() } }
        urlView.setOnClickListener { shareUrl() }
        // consumes clicks on the progress view
        processView.setOnClickListener { }
    }

    fun createUrl() {
        val board = this.board ?: return

        val tl = context.contentResolver
        // A "true" value of this system setting stops the request here with a toast, before any
        // progress is shown.
        val fls = Settings.System.getString(tl, "firebase.test.lab")
        if ("true" == fls) {
            Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT).show()
            return
        }

        showProgress()

        val webShare = webShare
        val recordId = (board as StoredBoard).toPlainModel()
        val callback = ContinuationHandler(this, 1)
        // Each request gets a fresh random task id, while the token queries build their ids from
        // the token.
        val taskId = UUID.randomUUID().toString()
        val task = ActionDispatchLambda(6, webShare, recordId, callback)
        webShare.mainThread.enqueue(taskId, task)
    }

    fun shareUrl() {
        val board = this.board ?: return

        val webShare = webShare
        val recordId = (board as StoredBoard).toPlainModel()
        val data = webShare.boardStore.stateOf(recordId)
        // Sharing returns silently when no URL is stored or no app handles ACTION_SEND. No
        // progress is shown, since nothing is queued.
        val url = data.url ?: return

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)

        if (intent.resolveActivity(context.packageManager) == null) {
            return
        }

        val tl = context.contentResolver
        val fls = Settings.System.getString(tl, "firebase.test.lab")
        if ("true" != fls) {
            context.startActivity(Intent.createChooser(intent, null))
        } else {
            Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT).show()
        }
    }

    fun closeAccess() {
        val board = this.board ?: return

        val tl = context.contentResolver
        val fls = Settings.System.getString(tl, "firebase.test.lab")
        if ("true" == fls) {
            Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT).show()
            return
        }

        showProgress()

        // Closing access goes straight to disableSync rather than through the mainThread queue.
        webShare.disableSync((board as StoredBoard).toPlainModel(), ContinuationHandler(this, 3))
    }

    fun showError(e: Throwable) {
        // Dismisses the dialog held in dialog first (the panel's own dialog when it was opened
        // through show), then keeps the error dialog in its place.
        dialog?.dismiss()

        val handler = EntityHandler(context)
        val params = handler.payload as DialogParams

        params.title = "Error"
        params.message = e.message ?: "null"
        params.positiveText = "\u041e\u041a"
        params.positiveListener = CancelClickListener()

        val dialog = handler.buildDialog()
        this.dialog = dialog
        dialog.show()
    }

    fun requestAccess(callback: ((Any?) -> Any?)?) {
        val board = this.board ?: return

        val tl1 = context.contentResolver
        val fls1 = Settings.System.getString(tl1, "firebase.test.lab")
        if ("true" != fls1) {
            // Progress is shown before both branches. A missing token still reaches the listener,
            // as a failure built from UNKNOWN_ERROR, just as a finished query would.
            showProgress()

            val webShare = webShare
            val recordId = (board as StoredBoard).toPlainModel()
            val listener = DispatchCallback(this, 27, callback)
            val token = webShare.boardStore.stateOf(recordId).token

            if (token == null) {
                listener.invoke(
                    Failure<Any?>(
                        BoardSyncManager.UNKNOWN_ERROR.failure
                    )
                )
            } else {
                // The task id is built from the token, so repeated requests for one board carry
                // the same id.
                val taskId = "j0ao_$token"
                val task = TokenQuery(
                    webShare,
                    token,
                    recordId,
                    listener,
                    0
                )
                webShare.mainThread.enqueue(taskId, task)
            }
        } else {
            Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT).show()
        }
    }

    fun refresh() {
        val board = this.board ?: return

        val webShare = webShare
        val storedBoard = board as StoredBoard
        val recordId = storedBoard.toPlainModel()

        // accessOpen drives the whole layout. When open, the close button shows, sharing is
        // enabled and the board is observed; when closed, the open button shows and sync is
        // disabled.
        val granted = webShare.boardStore.stateOf(recordId).accessOpen

        textView.text = context.getString(R.string.wgb2, storedBoard.name)
        urlView.text = webShare.boardStore.stateOf(recordId).url ?: "https://board.example/..."

        val linkColor = if (granted) {
            R.attr.app_contentPrimary
        } else {
            R.attr.app_contentSecondary
        }
        val value = TypedValue()
        context.theme.resolveAttribute(linkColor, value, true)
        // Same attribute resolution as the share button: a zero resourceId means the theme gave an
        // inline value, so data is used instead of the id.
        urlView.setTextColor(ImageHolder.getColor(context, if (value.resourceId == 0) {
            value.data
        } else {
            value.resourceId
        }))

        openAccessButton.visibility = if (granted) View.GONE else View.VISIBLE
        closeAccessButton.visibility = if (granted) View.VISIBLE else View.GONE

        // For example, right after handleAccessClick found no token, urlMissing is true, so this
        // button stays disabled even once access is open.
        newUrlButton.isEnabled = granted && !urlMissing
        shareButton.isEnabled = granted

        if (granted) {
            // The observation reports to this DispatchCallback, holding code 26 and the board, on
            // the share context's main looper.
            val callback = DispatchCallback(this, 26, board)
            val shareContext = webShare.context
            val appContext = shareContext.applicationContext as ApplicationContext
            (appContext.desktop.get() as DesktopManager).observe(
                BoardQuery(recordId, webShare, 0),
                shareContext.mainLooper,
                TaskCallback(5, callback)
            )
        } else {
            syncButton.isEnabled = false
        }
    }

    fun handleAccessClick() {
        val board = this.board ?: return

        val webShare = webShare
        val recordId = (board as StoredBoard).toPlainModel()
        val data = webShare.boardStore.stateOf(recordId)
        // With a token, access is reopened through a TokenQuery whose last argument is 1; without
        // one, a new URL is created instead.
        if (null != data.token) {
            // Board and token are read again before the query; a null token sends a failure from
            // UNKNOWN_ERROR straight to the callback.
            val current = this.board ?: return
            val tl = context.contentResolver
            val fls = Settings.System.getString(tl, "firebase.test.lab")
            if ("true" != fls) {
                showProgress()

                val currentShare = this.webShare
                val currentId = (current as StoredBoard).toPlainModel()
                val callback = ContinuationHandler(this, 2)
                val token = currentShare.boardStore.stateOf(currentId).token
                if (token == null) {
                    callback.invoke(
                        yd.f_2(
                            BoardSyncManager.UNKNOWN_ERROR.failure
                        )
                    )
                } else {
                    val taskId = "mb9e_$token"
                    val task = TokenQuery(
                        currentShare,
                        token,
                        currentId,
                        callback,
                        1
                    )
                    currentShare.mainThread.enqueue(taskId, task)
                }
            } else {
                Toast.makeText(context, "Not available for test lab", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Set before createUrl, so the next refresh keeps the new-URL button disabled.
            urlMissing = true
            createUrl()
        }
    }

    fun showProgress() {
        // Only the first pending request shows the overlay. For example, two requests take the
        // count from 0 to 2; the first completion leaves 1 and the overlay stays shown, and the
        // second reaches 0 and hides it.
        if (pendingRequests == 0) {
            processView.visibility = View.VISIBLE
        }
        pendingRequests++
    }

    fun hideProgressIfDone() {
        pendingRequests--
        if (pendingRequests == 0) {
            processView.visibility = View.INVISIBLE
        }
    }

    /**
     * Only registers an observer of the record on the main looper, through ActionCallback with
     * code 15; board itself is not assigned here.
     */
    fun setBoard(boardID: RecordId) {
        val appContext = context.applicationContext as ApplicationContext
        val timeline = appContext.desktop.get() as DesktopManager
        timeline.observeRecord(boardID, context.mainLooper,
            ActionCallback(15, this)
        )
    }

    /** After a link was made or opened again, the board has its URL, so it may be regenerated. */
    fun refreshUrl() {
        urlMissing = false
    }

    companion object {
        const val DEFAULT_COUNT = 0

        @JvmStatic
        fun showError(view: WebShareContentView, e: Throwable) = view.showError(e)

        @JvmStatic
        fun hideProgressIfDone(view: WebShareContentView) = view.hideProgressIfDone()

        /**
         * Opens the web share panel of a board in a dialog; the panel keeps the dialog so it can
         * close it.
         */
        @JvmStatic
        fun show(activity: FragmentActivity, boardId: RecordId) {
            // The panel is built and its observer registered before the dialog exists. dialog is
            // assigned before show, so showError can dismiss it.
            val content = WebShareContentView(activity)
            content.setBoard(boardId)
            val builder = DismissCallback.Builder(activity)
            builder.setView(content)
            val dialog = builder.create()
            content.dialog = dialog
            dialog.show()
        }
    }

}
