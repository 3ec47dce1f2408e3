/*
 * Imports a board backup from a content URI. The XML is parsed into a config tree, and boards are
 * mapped from it only after a manager callback has released a latch. Purchase and quota checks
 * then either show a blocking message or go through confirmImport, whose dialog listener calls
 * startImport. startImport shows a full-screen progress popup and runs the import task on a new
 * thread. importBackup blocks its calling thread on up to two latches, so the steps run in a fixed
 * order: parse, wait, map, check, confirm.
 */
package app.backup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Xml
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import app.boards.BoardsCallback as BoardCallback
import app.callbacks.DispatchCallback
import app.config2.ConfigMapper
import app.config2.ConfigNode
import app.chart2.ChartSeries
import app.codec2.TimerCodecBase
import app.dbtask.LockMode
import app.desktop.ContextLambda
import app.desktop.DesktopManager
import app.dialog.AlertDialogView
import app.editor3.IntervalEditorConfig
import app.helpers.freeQuotaLarge
import app.helpers.freeQuotaSmall
import app.helpers.isPurchased
import app.job.ArgsBuilder
import app.links.StoredBoard
import util.logTag
import app.view.ActionTask2
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser
import popup.PopupItemView
import storage.ModuleBase
import java.util.concurrent.CountDownLatch

class BackupImporter {

    companion object {
        val sharedInstance = BackupImporter()
        val defaultInstance = BackupImporter()
        var cachedString: String? = null

        fun startImport(context: Context, plan: ImportPlan, isUpdate: Boolean) {
            val progressView = PopupItemView(context, 2)
            // Both dimensions match the parent, so the progress view covers the whole window area
            // while the import runs.
            val popup = PopupWindow(progressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            popup.softInputMode = (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            popup.animationStyle = R.style.popup_animation
            // The progress view (type 2) has no content of its own; its slot keeps the window.
            progressView.content = popup
            popup.showAtLocation(progressView, Gravity.CENTER, 0, 0)
            val callback = BoardCallback(context, isUpdate, progressView)
            val work = ActionTask2(plan, context, callback, 2)
            // The task runs on a thread started here, so startImport returns right after showing
            // the popup, and nothing here joins that thread.
            val t = Thread { work() }
            t.start()
        }

        fun importBackup(context: Context, uri: Uri) {
            // The !! throws if the resolver returns null for the URI; use closes the stream once
            // the root node is read, before any waiting below.
            val inputStream = context.contentResolver.openInputStream(uri)!!
            val boardRoot = inputStream.use { input ->
                val parser = Xml.newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                parser.setInput(input, null)
                parser.nextTag()
                val paramNode = IntervalEditorConfig.readNode(parser)
                ConfigNode(paramNode)
            }
            val mapper = ConfigMapper(context)
            val latch = CountDownLatch(1)
            val manager = (context.applicationContext as ApplicationContext).managerProvider.get() as DesktopManager
            // The null board and code 25 go to DispatchCallback together with the mapper and
            // latch; await blocks this thread until the latch is counted down, so mapAll below
            // runs only after that.
            manager.observeBoard(null, DispatchCallback(mapper, 25, latch))
            latch.await()
            // Every "Board" element is mapped with the prepared mapper; a null result becomes an
            // empty list.
            val boards = boardRoot.mapAll<StoredBoard>("Board", TimerCodecBase.twoType, mapper) ?: emptyList()
            val importData = ImportPlan(boards, mapper)
            // An empty import goes to ArgsBuilder.fail before any purchase or quota check.
            if (boards.isEmpty()) {
                ArgsBuilder.fail("w055")
            }
            // Without a purchase, one board whose map is a ChartSeries is enough to stop the
            // import with a message; the loop stops at the first match.
            if (!context.isPurchased) {
                var containsChart = false
                for (board in boards) {
                    if (board.map is ChartSeries) {
                        containsChart = true
                        break
                    }
                }
                if (containsChart) {
                    Dialogs.showMessageRes(context, R.string.s4ka, arrayOf(AlertDialogView.cancelAction, Dialogs.cancelAction), ContextLambda(context, 1))
                    return
                }
            }
            val maxTimers = context.freeQuotaSmall
            // A null small quota puts no limit on the board count. With a quota of 3 and 5 boards,
            // this block is skipped and the message at the end is shown with ContextLambda mode 2.
            if (maxTimers == null || boards.size <= maxTimers) {
                val maxTables = context.freeQuotaLarge
                if (maxTables != null) {
                    var totalTimers = 0
                    for (board in boards) {
                        // Sums the entries of every board; boards with 4 and 3 entries give 7,
                        // which against a large quota of 5 shows the message and returns.
                        totalTimers += board.getBoards().size
                    }
                    if (totalTimers > maxTables) {
                        Dialogs.showMessageRes(context, R.string.kb1f, arrayOf(AlertDialogView.cancelAction, Dialogs.cancelAction), ContextLambda(context, 3))
                        return
                    }
                }
                val free = context.freeQuotaSmall
                if (free != null) {
                    val countHolder = Ref.IntRef()
                    val latch2 = CountDownLatch(1)
                    val manager2 = (context.applicationContext as ApplicationContext).managerProvider.get() as DesktopManager
                    // A read-mode task reports the stored count into countHolder through callback
                    // code 24; the task is registered, and this thread waits on latch2 before
                    // reading the count.
                    val scanCount = manager2.createTask(LockMode.READ, 0, DispatchCallback(countHolder, 24, latch2), null, null)
                    manager2.registerListener(scanCount)
                    latch2.await()
                    // Two stored plus two imported gives 4, which exceeds a quota of 3, so
                    // confirmImport gets isUpdate true instead of the name list.
                    val needed = countHolder.element + boards.size
                    if (needed > free) {
                        confirmImport(context, importData, true)
                        return
                    }
                }
                confirmImport(context, importData, false)
                return
            }
            Dialogs.showMessageRes(context, R.string.so4v, arrayOf(AlertDialogView.cancelAction, Dialogs.cancelAction), ContextLambda(context, 2))
        }

        /**
         * When isUpdate is true, a fixed message is shown and listener mode 0 handles ok and
         * cancel. Otherwise each item name is listed on its own line, and mode 1 acts on ok only.
         */
        fun confirmImport(context: Context, plan: ImportPlan, isUpdate: Boolean) {
            if (isUpdate) {
                val callback = ImportChoiceListener(context, plan, 0)
                Dialogs.showMessageRes(context, R.string.zq3o, arrayOf(AlertDialogView.cancelAction, Dialogs.okAction, Dialogs.cancelAction), callback)
            } else {
                val ids = plan.items.map { it.name }
                val displayText = ids.joinToString("\n")
                val callback = ImportChoiceListener(context, plan, 1)
                Dialogs.showMessage(context, displayText, arrayOf(AlertDialogView.cancelAction, Dialogs.okAction), callback)
            }
        }
    }


    /**
     * Only ACTION_VIEW intents are handled. The stream is opened once to read the file-type header
     * and is closed by use; importBackup then opens the URI again for the full parse.
     */
    fun handleViewIntent(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            ArgsBuilder.debug(logTag(this), "type: " + intent.type + ", scheme: " + intent.scheme)
            // This cast throws if the intent carries no data URI.
            val uri = intent.data as Uri
            val stream = context.contentResolver.openInputStream(uri) ?: ArgsBuilder.fail("k6m3")
            val headerBytes = stream.use { input ->
                ModuleBase.readFileType(input)
            } ?: ArgsBuilder.fail("e9lr")
            // Only the two known backup header versions are accepted
            if (headerBytes != "MTB0" && headerBytes != "MTB1") {
                ArgsBuilder.failWithValue(headerBytes, "v2df")
            }
            importBackup(context, uri)
        }
    }
}
