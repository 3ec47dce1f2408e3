/*
 * Routes back presses to a stack of callbacks kept in order in b. c() picks the most recently
 * added callback whose a field is true and runs the screen action chosen by its d value; when none
 * qualifies, it runs the fallback Runnable. e() recomputes whether any callback is enabled and, on
 * API 33 and later, calls d() only when that result changes, so the platform callback is
 * registered or unregistered to match. Each added callback receives a z_2 built with this
 * dispatcher.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.d0_2;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.k0_2;

import app.billing2.PurchaseStore;

import app.board.view.EntryStack;

import buttons.CommandsController;

import util.Checks;

import collections.BackCallbackStack;

import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity;
import com.priteria.multitimer.use.ui.insteditor.base.note.NoteActivity;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.buttons.MTButtonsItemActivity;
import com.priteria.multitimer.use.ui.insteditor.countdown.TimeValueActivity;
import com.priteria.multitimer.use.ui.insteditor.countup.EntriesActivity;
import com.priteria.multitimer.use.ui.insteditor.countup.EntryActivity;
import com.priteria.multitimer.use.ui.insteditor.interval.MTIntervalTimerEntryActivity;
import com.priteria.multitimer.use.ui.scene.history.HistoryActivity;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import app.countdown.editor.TimeValue;

import app.timer.editor.ItemListController;

import app.analytics2.SessionEventHandler;

import compat.ActionFactory;

import text.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class OnBackPressedDispatcher {

    /**
     * Runs in c() when no callback in b has a set; when it is null, such a press does nothing.
     */
    public final Runnable a;

    /**
     * Callbacks in the order they were added; c() searches from the end, so the last one added
     * wins.
     */
    public final BackCallbackStack b;

    /**
     * Last result of e(), true when at least one callback in b has a set; e() compares the old and
     * new values so that d() runs only on a change.
     */
    public boolean g;

    /**
     * Until this is assigned, d() returns without doing anything.
     */
    public OnBackInvokedDispatcher e;

    /**
     * Created in the constructor on API 33 and later; it stays null below that.
     */
    public OnBackInvokedCallback d;

    /**
     * Tracks whether d has been passed to v_2.a.b without a later v_2.a.c, so neither call is
     * repeated for the same state.
     */
    public boolean f;

    public r_2 c;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.a = fallbackOnBackPressed;
        this.b = new BackCallbackStack();
        // API 34 and later get x_2.a.a with four s_2 and t_2 handlers bound to this dispatcher;
        // API 33 gets v_2.a.a with a single t_2 handler.
        if (Build.VERSION.SDK_INT >= 33) {
            this.d = Build.VERSION.SDK_INT >= 34
                    ? x_2.a.a(
                    new s_2(this, 0),
                    new s_2(this, 1),
                    new t_2(this, 0),
                    new t_2(this, 1)
            )
                    : v_2.a.a(new t_2(this, 2));
        }
    }

    /**
     * Nothing happens once the owner's lifecycle state is DESTROYED. Otherwise a
     * LifecycleOnBackPressedCancellable for this lifecycle and callback goes into the callback's b
     * list, e() refreshes the enabled state, and the callback gets a z_2 of kind 0.
     */
    public final void a(androidx.lifecycle.r_2 owner, d0_2 onBackPressedCallback) {
        Checks.checkParameter(onBackPressedCallback, "onBackPressedCallback");
        androidx.lifecycle.t_2 lifecycle = owner.m();
        if (lifecycle.f == androidx.lifecycle.m_2.DESTROYED) {
            return;
        }
        onBackPressedCallback.b.add(new OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(this, lifecycle, onBackPressedCallback));
        e();
        onBackPressedCallback.c = new z_2(0, this);
    }

    /**
     * Adding at the end gives this callback precedence over earlier ones in c(). The returned y_2
     * is also kept in the callback's b list.
     */
    public final y_2 b(r_2 onBackPressedCallback) {
        Checks.checkParameter(onBackPressedCallback, "onBackPressedCallback");
        this.b.addLast(onBackPressedCallback);
        y_2 cancellable = new y_2(this, onBackPressedCallback);
        onBackPressedCallback.b.add(cancellable);
        // e() runs only after the callback is in b, so its state counts toward the enabled flag.
        e();
        onBackPressedCallback.c = new z_2(1, this);
        return cancellable;
    }

    public final void c() {
        Object found = null;
        // The iterator starts at the end and walks backwards, so the first match is the newest
        // callback with a set.
        ListIterator listIterator = this.b.listIterator(this.b.getSize());
        while (true) {
            if (!listIterator.hasPrevious()) {
                break;
            }
            Object previous = listIterator.previous();
            if (((r_2) previous).a) {
                found = previous;
                break;
            }
        }
        r_2 callback = (r_2) found;
        // c is cleared on every dispatch, whether or not a callback is found.
        this.c = null;
        if (callback != null) {
            d0_2 dispatchCallback = (d0_2) callback;
            // The callback's d value selects the case, and its e value is the object that case
            // casts and acts on.
            int kind = dispatchCallback.d;
            Object target = dispatchCallback.e;
            switch (kind) {
                case 0:
                    k0_2 fragmentManager = (k0_2) target;
                    fragmentManager.x(true);
                    if (fragmentManager.h.a) {
                        fragmentManager.L();
                        return;
                    } else {
                        fragmentManager.g.c();
                        return;
                    }
                case 1:
                    AlertActivity alertActivity = (AlertActivity) target;
                    // Cases 1, 3, 5, 6 and 7 follow the same pattern: result -1 (RESULT_OK) with
                    // the collected data only when the screen is marked changed, then finish()
                    // either way. Unchanged screens therefore return with no result data.
                    if (alertActivity.changed) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("st8c", alertActivity.collectState());
                        intent.putExtras(bundle);
                        alertActivity.setResult(-1, intent);
                    }
                    alertActivity.finish();
                    return;
                case 2:
                    NoteActivity noteActivity = (NoteActivity) target;
                    int noteRequestCode = NoteActivity.REQUEST_CODE;
                    EditText editText = noteActivity.textEdit;
                    if (editText != null) {
                        String text = editText.getText().toString();
                        // Only text that differs from the value the activity was started with
                        // under the same extra key produces a result.
                        if (!Checks.areEqual(text, noteActivity.getIntent().getStringExtra("cn20"))) {
                            Intent noteIntent = new Intent();
                            noteIntent.putExtra("cn20", text);
                            noteActivity.setResult(-1, noteIntent);
                        }
                        noteActivity.finish();
                        return;
                    }
                    // Reached only when textEdit is null; the throw after throwUninitialized keeps
                    // this branch from falling through into the next case.
                    Checks.throwUninitialized("mTextEdit");
                    throw null;
                case 3:
                    MTButtonsItemActivity mTButtonsItemActivity = (MTButtonsItemActivity) target;
                    if (mTButtonsItemActivity.changed) {
                        Intent intent2 = new Intent();
                        MTColorPropertyView mTColorPropertyView = mTButtonsItemActivity.colorProp;
                        if (mTColorPropertyView == null) {
                            Checks.throwUninitialized("mColorProp");
                            throw null;
                        }
                        intent2.putExtra("uy6s", mTColorPropertyView.getValue().argb);
                        MTNamePropertyView mTNamePropertyView = mTButtonsItemActivity.titleProp;
                        if (mTNamePropertyView == null) {
                            Checks.throwUninitialized("mTitleProp");
                            throw null;
                        }
                        // The title is trimmed before it is returned.
                        intent2.putExtra("gkg8", StringUtils.trim(mTNamePropertyView.getValue()).toString());
                        CommandsController commandsController = mTButtonsItemActivity.commandsController;
                        if (commandsController == null) {
                            Checks.throwUninitialized("mCommandsController");
                            throw null;
                        }
                        // putParcelableArrayListExtra needs an ArrayList, so the commands are
                        // copied into one.
                        intent2.putParcelableArrayListExtra("yz2x", new ArrayList<>(commandsController.commands));
                        mTButtonsItemActivity.setResult(-1, intent2);
                    }
                    mTButtonsItemActivity.finish();
                    return;
                case 4:
                    TimeValueActivity timeValueActivity = (TimeValueActivity) target;
                    int valueRequestCode = TimeValueActivity.REQUEST_CODE;
                    TimeValue value = timeValueActivity.collectValue();
                    // A result is set only when the collected TimeValue differs from the one
                    // passed in under the same key.
                    if (!Checks.areEqual(value, (TimeValue) ActionFactory.getParcelableExtra(timeValueActivity.getIntent(), "fvu9", TimeValue.class))) {
                        Intent valueIntent = new Intent();
                        valueIntent.putExtra("fvu9", value);
                        timeValueActivity.setResult(-1, valueIntent);
                    }
                    timeValueActivity.finish();
                    return;
                case 5:
                    EntriesActivity entriesActivity = (EntriesActivity) target;
                    if (entriesActivity.changed) {
                        Intent intent3 = new Intent();
                        ItemListController itemListController = entriesActivity.entries;
                        if (itemListController == null) {
                            Checks.throwUninitialized("mEntries");
                            throw null;
                        }
                        intent3.putExtra("o3vv", new ArrayList(itemListController.collectIds()));
                        entriesActivity.setResult(-1, intent3);
                    }
                    entriesActivity.finish();
                    return;
                case 6:
                    EntryActivity entryActivity = (EntryActivity) target;
                    if (entryActivity.changed) {
                        Intent intent4 = new Intent();
                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelable("mq4m", entryActivity.collectState());
                        intent4.putExtras(bundle2);
                        entryActivity.setResult(-1, intent4);
                    }
                    entryActivity.finish();
                    return;
                case 7:
                    MTIntervalTimerEntryActivity mTIntervalTimerEntryActivity = (MTIntervalTimerEntryActivity) target;
                    if (mTIntervalTimerEntryActivity.changed) {
                        Intent intent5 = new Intent();
                        Bundle bundle3 = new Bundle();
                        bundle3.putParcelable("g8b5", mTIntervalTimerEntryActivity.collectState());
                        intent5.putExtras(bundle3);
                        mTIntervalTimerEntryActivity.setResult(-1, intent5);
                    }
                    mTIntervalTimerEntryActivity.finish();
                    return;
                case 8:
                    // Pops the child back stack of the first added, shown, attached fragment that
                    // has child entries. Failing that, it pops the activity's own back stack, and
                    // it finishes the activity only when both stacks are empty.
                    HistoryActivity historyActivity = (HistoryActivity) target;
                    int historyFlags = HistoryActivity.DEFAULT_FLAGS;
                    k0_2 historyManager = historyActivity.t.x();
                    Checks.checkExpression(historyManager, "getSupportFragmentManager(...)");
                    Iterator it = historyManager.c.f().iterator();
                    while (it.hasNext()) {
                        androidx.fragment.app.r_2 fragment = (androidx.fragment.app.r_2) it.next();
                        if (fragment.t != null && fragment.l && !fragment.z) {
                            View view = fragment.G;
                            // A view with no window token is not attached and is skipped, and
                            // visibility 0 is View.VISIBLE, so hidden fragment views are skipped
                            // as well.
                            if (view != null && view.getWindowToken() != null && fragment.G.getVisibility() == 0) {
                                k0_2 childManager = fragment.t();
                                Checks.checkExpression(childManager, "getChildFragmentManager(...)");
                                ArrayList childBackStack = childManager.d;
                                if (childBackStack != null && childBackStack.size() > 0) {
                                    childManager.v(new j0_2(childManager, -1, 0), false);
                                    return;
                                }
                            }
                        }
                    }
                    ArrayList backStack = historyManager.d;
                    if (backStack != null && backStack.size() > 0) {
                        historyManager.v(new j0_2(historyManager, -1, 0), false);
                        return;
                    } else {
                        historyActivity.finish();
                        return;
                    }
                // Any other kind handles the main screen in priority order. An open drawer is
                // closed first, then entries are popped from the EntryStack found under "law1".
                // When the screen state is 2 or 3, showScreen runs with the stored purchase token;
                // any other state finishes the activity.
                default:
                    MainActivity mainActivity = (MainActivity) target;
                    SessionEventHandler sessionEventHandler = mainActivity.lifecycleListener;
                    if (sessionEventHandler.isDrawerOpen()) {
                        sessionEventHandler.close();
                        return;
                    }
                    EntryStack entryStack = (EntryStack) mainActivity.t.x().A("law1");
                    if (entryStack != null && entryStack.hasEntries()) {
                        entryStack.popEntries();
                        return;
                    }
                    int screenState = mainActivity.getScreenState();
                    if (screenState != 2 && screenState != 3) {
                        mainActivity.finish();
                        return;
                    } else {
                        mainActivity.showScreen(PurchaseStore.loadToken(mainActivity));
                        return;
                    }
            }
        }
        // Reached only when no callback qualifies, since every case above returns or throws.
        Runnable runnable = this.a;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Does nothing without both a dispatcher and a callback. Enabling while f is clear calls
     * v_2.a.b with 0 and sets f; disabling while f is set calls v_2.a.c and clears f. Every other
     * combination leaves things unchanged.
     */
    public final void d(boolean enabled) {
        OnBackInvokedDispatcher onBackInvokedDispatcher;
        OnBackInvokedCallback onBackInvokedCallback;
        OnBackInvokedDispatcher onBackInvokedDispatcher2 = this.e;
        if (onBackInvokedDispatcher2 == null || (onBackInvokedCallback = this.d) == null) {
            return;
        }
        v_2 api = v_2.a;
        if (enabled && !this.f) {
            api.b(onBackInvokedDispatcher2, 0, onBackInvokedCallback);
            onBackInvokedDispatcher = onBackInvokedDispatcher2;
            this.f = true;
        } else {
            onBackInvokedDispatcher = onBackInvokedDispatcher2;
            if (!enabled) {
                if (!this.f) {
                    return;
                }
                api.c(onBackInvokedDispatcher, onBackInvokedCallback);
                this.f = false;
            }
        }
    }

    public final void e() {
        boolean wasEnabled = this.g;
        BackCallbackStack backCallbackStack = this.b;
        boolean enabled = false;
        // An empty stack skips the iterator and leaves enabled false.
        if (!(backCallbackStack instanceof Collection) || !backCallbackStack.isEmpty()) {
            Iterator it = backCallbackStack.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((r_2) it.next()).a) {
                    enabled = true;
                    break;
                }
            }
        }
        this.g = enabled;
        // d() is reached only on a change and only on API 33 and later, the releases where the
        // constructor created d.
        if (enabled != wasEnabled) {
            if (Build.VERSION.SDK_INT >= 33) {
                d(enabled);
            }
        }
    }
}
