/*
 * Routes the system back press to per-screen logic from one callback class, casting the owner e
 * according to kind d. The editor branches compare the current edits with a changed flag or with
 * the extra the screen was opened with. They set a result intent only when something differs and
 * always finish, so an unchanged screen returns RESULT_CANCELED. The history and main branches
 * instead consume the press one layer at a time and finish only when no layer is left.
 */
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.IntentCompat;

import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity;
import com.priteria.multitimer.use.ui.insteditor.base.note.NoteActivity;
import com.priteria.multitimer.use.ui.insteditor.buttons.MTButtonsItemActivity;
import com.priteria.multitimer.use.ui.insteditor.countdown.TimeValueActivity;
import com.priteria.multitimer.use.ui.insteditor.countup.EntriesActivity;
import com.priteria.multitimer.use.ui.insteditor.countup.EntryActivity;
import com.priteria.multitimer.use.ui.insteditor.interval.MTIntervalTimerEntryActivity;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.billing2.PurchaseStore;
import app.board.view.EntryStack;
import app.countdown.editor.TimeValue;
import text.StringUtils;
import util.Checks;

/**
 * The back press of the app's screens, picked by kind (always enabled). The editor screens (1 to
 * 7) hand their edits back as the activity result (RESULT_OK) only when something changed, then
 * finish; 8 pops the history back stacks before finishing; 9 is the main screen.
 */
public final class d0_2 extends OnBackPressedCallback {
    public final Object e;
    public final int d;

    public d0_2(Object owner, int kind) {
        // true enables the callback from creation, so it takes every back press once registered.
        super(true);
        this.e = owner;
        this.d = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.d) {
            case 1: {
                AlertActivity activity = (AlertActivity) this.e;
                if (activity.changed) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("st8c", activity.collectState());
                    intent.putExtras(bundle);
                    // -1 is Activity.RESULT_OK; the state travels as a Parcelable inside a Bundle
                    // put into the intent's extras.
                    activity.setResult(-1, intent);
                }
                activity.finish();
                return;
            }
            case 2: {
                NoteActivity activity = (NoteActivity) this.e;
                EditText textEdit = activity.textEdit;
                if (textEdit == null) {
                    // With no text field the press fails: if throwUninitialized returns, throw
                    // null raises a NullPointerException.
                    Checks.throwUninitialized("mTextEdit");
                    throw null;
                }
                String text = textEdit.getText().toString();
                // The text goes back only when it differs from the one the screen was opened with.
                if (!Objects.equals(text, activity.getIntent().getStringExtra("cn20"))) {
                    // A screen opened without that extra compares against null, so any text, even
                    // an empty one, is sent back.
                    Intent intent = new Intent();
                    intent.putExtra("cn20", text);
                    activity.setResult(-1, intent);
                }
                activity.finish();
                return;
            }
            case 3: {
                MTButtonsItemActivity activity = (MTButtonsItemActivity) this.e;
                if (activity.getChanged()) {
                    Intent intent = new Intent();
                    intent.putExtra("uy6s", activity.getMColorProp().getValue().argb);
                    intent.putExtra("gkg8", StringUtils.trim(activity.getMTitleProp().getValue()).toString());
                    // putParcelableArrayListExtra needs an ArrayList, so the commands are copied
                    // into one instead of handing over the controller's own list.
                    intent.putParcelableArrayListExtra("yz2x", new ArrayList(activity.getMCommandsController().items));
                    activity.setResult(-1, intent);
                }
                activity.finish();
                return;
            }
            case 4: {
                TimeValueActivity activity = (TimeValueActivity) this.e;
                TimeValue value = activity.buildValue();
                // IntentCompat reads a typed Parcelable extra on every API level; Objects.equals
                // treats two nulls as equal and otherwise uses TimeValue.equals, so the result
                // depends on how that class compares.
                if (!Objects.equals(value, IntentCompat.getParcelableExtra(activity.getIntent(), "fvu9", TimeValue.class))) {
                    Intent intent = new Intent();
                    intent.putExtra("fvu9", value);
                    activity.setResult(-1, intent);
                }
                activity.finish();
                return;
            }
            case 5: {
                EntriesActivity activity = (EntriesActivity) this.e;
                if (activity.getChanged()) {
                    Intent intent = new Intent();
                    // A new ArrayList of the ids is stored, so later changes to the entries do not
                    // reach the result.
                    intent.putExtra("o3vv", new ArrayList(activity.getMEntries().collectIds()));
                    activity.setResult(-1, intent);
                }
                activity.finish();
                return;
            }
            case 6: {
                EntryActivity activity = (EntryActivity) this.e;
                if (activity.modified) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mq4m", activity.buildValue());
                    intent.putExtras(bundle);
                    activity.setResult(-1, intent);
                }
                activity.finish();
                return;
            }
            case 7: {
                MTIntervalTimerEntryActivity activity = (MTIntervalTimerEntryActivity) this.e;
                if (activity.changed) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("g8b5", activity.collectState());
                    intent.putExtras(bundle);
                    activity.setResult(-1, intent);
                }
                activity.finish();
                return;
            }
            case 8: {
                HistoryActivity activity = (HistoryActivity) this.e;
                // Fragments are checked in the order getFragments returns them, and only the first
                // one with child entries is popped.
                FragmentManager manager = activity.getSupportFragmentManager();
                // A shown fragment whose view is on screen and whose own back stack has entries
                // pops that stack first.
                for (Fragment fragment : manager.getFragments()) {
                    if (fragment.isAdded() && !fragment.isHidden()) {
                        View view = fragment.getView();
                        // A non-null window token means the view is attached to a window; a
                        // fragment whose view is gone or not visible is skipped.
                        if (view != null && view.getWindowToken() != null && view.getVisibility() == View.VISIBLE) {
                            FragmentManager childManager = fragment.getChildFragmentManager();
                            if (childManager.getBackStackEntryCount() > 0) {
                                // popBackStack is asynchronous, so the child pop completes after
                                // this method returns.
                                childManager.popBackStack();
                                return;
                            }
                        }
                    }
                }
                // Then the screen's own back stack; only when it is empty does the screen finish.
                if (manager.getBackStackEntryCount() > 0) {
                    // One screen entry is popped per press, so it takes as many presses as there
                    // are entries before the screen finishes.
                    manager.popBackStack();
                } else {
                    activity.finish();
                }
                return;
            }
            default: {
                // Every kind outside 1 to 8 is treated as the main screen.
                MainActivity activity = (MainActivity) this.e;
                // An open drawer takes the back press and closes.
                if (activity.getLifecycleListener().isDrawerOpen()) {
                    activity.getDrawer().closeDrawer(activity.getNavigationMenuView());
                    return;
                }
                // Entries shown over the screen are popped before anything else.
                EntryStack screen = (EntryStack) activity.getSupportFragmentManager().findFragmentByTag("law1");
                // findFragmentByTag gives null when no fragment has that tag; a fragment under the
                // tag that is not an EntryStack makes the cast throw.
                if (screen != null && screen.hasEntries()) {
                    screen.popEntries();
                    return;
                }
                // The pro (2) and info (3) screens go back to the board; the board finishes.
                int screenState = activity.getScreenState();
                // For example, state 2 or 3 shows a screen picked by the stored token, and any
                // other state such as 0 finishes the activity.
                if (screenState != 2 && screenState != 3) {
                    activity.finish();
                } else {
                    activity.showScreen(PurchaseStore.loadToken(activity));
                }
            }
        }
    }
}
