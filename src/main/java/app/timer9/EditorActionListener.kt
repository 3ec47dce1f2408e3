/*
 * Click handler for the instrument editor. Action 0 only closes the editor, while any other action
 * first looks at the editor's fragment as a timer entry and decides from its state whether to
 * close.
 */
package app.timer9

import android.view.View
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.insteditor.MTInstrumentEditorActivity

class EditorActionListener(private val editor: MTInstrumentEditorActivity,
                           private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            BACKGROUND_ACTION -> {
                editor.finish()
            }

            else -> {
                val timerEntry = editor.editorFragment as TimerEntry? ?: return
                // An unfinished entry closes the editor and a finished but inactive one leaves it
                // open. A finished, active entry dispatches a record for its id before closing.
                when {
                    !timerEntry.isFinished -> editor.finish()
                    !timerEntry.isActive -> {
                    }
                    else -> {
                        val timerId = timerEntry.instrumentId!!
                        val application = editor.applicationContext as ApplicationContext
                        application.desktopLazy.get().dispatchRecord(timerId)
                        editor.finish()
                    }
                }
            }
        }
    }

    companion object {
        const val BACKGROUND_ACTION = 0
    }
}
