/*
 * Handles the two options of a sound row's menu through the desktop manager. Rename opens a text
 * dialog prefilled with the current page name. On Done it submits work that runs a DeferredAction
 * with the text on the wrapper and saves the record. Delete submits a RecordAction for the row's
 * record id. Both hand the same reload operation as the callback, with the main looper.
 */
package menus;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.priteria.multitimer.R;
import com.priteria.multitimer.app.ApplicationContext;
import com.priteria.multitimer.use.ui.scene.sounds.SoundsActivity;

import app.datastore.DeferredAction;
import app.desktop.DesktopManager;
import app.desktop.RecordAction;
import app.desktop.RecordRepository;
import app.dialog.EditTextDialogView;
import app.pagestate.PageWrapper;
import app.sounds.SoundItem;

import functions.Operation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The options menu of a row, picked by kind. Kind 7 is a row of the sound list: Rename asks for a
 * new name and stores it, Delete deletes the sound; the list is read again afterwards.
 */
public final class RowMenuCallback implements MenuBuilder.Callback {

    public final SoundsActivity activity;
    public final int kind;
    public final SoundItem item;

    public RowMenuCallback(SoundsActivity activity, int kind, SoundItem item) {
        this.activity = activity;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        final PageWrapper sound = (PageWrapper) item.schedule;
        if (sound == null) {
            // A row without a PageWrapper has nothing to rename or delete, so the menu reports the
            // item as not handled.
            return false;
        }
        // Taken through the application's lazy holder, so the first use may build the manager.
        final DesktopManager desktop = (DesktopManager) ((ApplicationContext) activity.getApplicationContext())
                .getDesktopLazy().get();
        // Either way the list is read again once the desktop is done.
        final Operation reload = new Operation() {
            @Override
            public Object invoke(Object result, Object error) {
                // Result and error are both ignored, so the list is reloaded after a failed write
                // too.
                activity.reload();
                return Unit.INSTANCE;
            }
        };
        int id = menuItem.getItemId();
        if (id == R.id.edit) {
            EditTextDialogView dialog = new EditTextDialogView(activity);
            dialog.setTitle(activity.getString(R.string.lbl_rename));
            dialog.setText(sound.getPageName());
            dialog.setResultListener(new Operation() {
                @Override
                public Object invoke(Object code, final Object text) {
                    // 1 is Done with the text typed; Cancel reports 0.
                    if (((Number) code).intValue() != 1 || text == null) {
                        return Unit.INSTANCE;
                    }
                    desktop.execute(new Function1() {
                        @Override
                        public Object invoke(Object repository) {
                            // Runs before saveRecord inside the same submitted work, so the record
                            // is saved from the wrapper as changed.
                            sound.execute(new DeferredAction(sound, 11, text));
                            ((RecordRepository) repository).saveRecord(sound);
                            return Unit.INSTANCE;
                        }
                    }, activity.getMainLooper(), reload);
                    return Unit.INSTANCE;
                }
            });
            dialog.show();
            return true;
        }
        if (id == R.id.delete) {
            desktop.execute(new RecordAction(sound.getRecordId(), 0), activity.getMainLooper(), reload);
            return true;
        }
        // Any other item id is left for other handlers.
        return false;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
