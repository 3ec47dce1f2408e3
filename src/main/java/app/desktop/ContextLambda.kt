/*
 * Acts as a one-argument function whose behaviour is chosen by kind. Kind 0 collects the linked
 * boards of a RecordRepository, and kinds 1 to 3 react to a picked DialogAction. Kind 4 maps the
 * current record's board links, and any other kind turns a LinkRecord into a Placement. When the
 * cancel action arrives, the context is cast to Activity, so kinds 1 to 3 then need an Activity
 * context.
 */
package app.desktop

import android.app.Activity
import android.content.Context
import com.priteria.multitimer.R
import errors.Failures
import app.flag.BooleanHolder
import app.history.NamedHistoryEntry as LinkData
import app.history.NamedHistoryEntryRef as LinkRecord
import app.results.ActionHandler as LinkLoader
import app.desktop.SoundLinkProcessor as ResultCallback
import ui.purchase.PurchaseScreen as Pages
import app.backup.Dialogs
import app.helpers.lastNotifyTime
import app.helpers.requestCounter
import app.helpers.toPlainModel
import app.outline.Placement
import app.ui.picker.TextResource as DialogAction
import app.timer.mode.TrackingMode
import records.RecordRef

class ContextLambda(val context: Context,
                    val kind: Int) : (Any?) -> Any {

    /**
     * Only Dialogs.cancelAction opens a page; any other action does nothing. The key passed to
     * Pages.show depends on kind. Kind 3 falls into the else branch, like every kind other than 1
     * and 2.
     */
    fun onAction(action: DialogAction) {
        when (kind) {
            1 -> {
                if (action == Dialogs.cancelAction) {
                    Pages.show(context as Activity, "f8hh")
                }
            }
            2 -> {
                if (action == Dialogs.cancelAction) {
                    Pages.show(context as Activity, "m3ys")
                }
            }
            else -> {
                if (action == Dialogs.cancelAction) {
                    Pages.show(context as Activity, "g7b4")
                }
            }
        }
    }

    /**
     * Kinds 0 to 3 return Unit and kind 4 returns a list. Every other kind returns a Placement.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> collect(p1 as RecordRepository)

            1 -> onAction(p1 as DialogAction)
            2 -> onAction(p1 as DialogAction)
            3 -> onAction(p1 as DialogAction)
            4 -> {
                return loadLinks(p1 as RecordRepository)
            }
            else -> {
                return invoke(p1 as LinkRecord)
            }
        }
        return Unit
    }

    operator fun invoke(receiver: LinkRecord): Placement {
        val g = receiver.toPlainModel()
        val data = receiver.entity as LinkData
        val name = data.title
        // A title that is null, empty or only whitespace, such as "  ", is replaced by the string
        // resource.
        val h = if (name == null || name.trim().isEmpty()) context.getString(R.string.av2j) else name
        // A null mode gives null. A key missing from TrackingMode.BY_KEY goes to
        // Failures.unexpected.
        val i = data.source?.let { TrackingMode.BY_KEY[it] ?: Failures.unexpected(it, "n24v") }
        val j = data.url
        return Placement(g, h, i, j)
    }

    private fun collect(receiver: RecordRepository) {
        // requestCounter tracks nesting. Only the outermost call, where the counter goes from 0 to
        // 1, stamps lastNotifyTime before collecting and clears it afterwards. A nested call sees
        // 2 and leaves the outer stamp alone.
        requestCounter++
        if (requestCounter == 1) {
            lastNotifyTime = System.currentTimeMillis()
        }
        receiver.collectLinked(ResultCallback(context, receiver, 0))
        if (requestCounter == 1) {
            lastNotifyTime = null
        }
        requestCounter--
    }

    private fun loadLinks(receiver: RecordRepository): List<Any?> {
        val loader = LinkLoader(context, 1)
        // With no current record or no board list, the result is empty. The list is copied
        // before mapping.
        val links = receiver.getCurrentRecord()?.primaryTags?.list as List<RecordRef>? ?: return emptyList()
        return receiver.mapLinks(ArrayList(links), BooleanHolder(false), loader)
    }
}
