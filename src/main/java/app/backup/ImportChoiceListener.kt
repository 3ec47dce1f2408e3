/*
 * Routes a dialog choice into the import flow. As a function from TextResource to Unit, it can be
 * passed as a dialog callback, and invoke forwards to handleChoice. In mode 0, ok starts an import
 * with isUpdate true and cancel opens the purchase screen, which needs the context to be an
 * Activity. Every other mode starts an import on ok only.
 */
package app.backup

import android.app.Activity
import android.content.Context
import app.ui.picker.TextResource
import ui.purchase.PurchaseScreen

class ImportChoiceListener(
    val context: Context,
    val importData: ImportPlan,
    val mode: Int
) : (TextResource) -> Unit {

    fun handleChoice(choice: TextResource) {
        when (mode) {
            0 -> {
                if (choice == Dialogs.okAction) {
                    BackupImporter.startImport(context, importData, true)
                } else if (choice == Dialogs.cancelAction) {
                    PurchaseScreen.show(context as Activity, "d50x")
                }
            }
            else -> {
                if (choice == Dialogs.okAction) {
                    BackupImporter.startImport(context, importData, false)
                }
            }
        }
    }

    override fun invoke(choice: TextResource) {
        handleChoice(choice)
    }
}
