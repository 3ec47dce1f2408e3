/*
 * Hosts a dialog body with a title, a message and up to three action buttons, shown in an
 * AlertDialog built by EntityHandler. setActions maps each TextResource onto a button, hiding
 * unused buttons and giving a themed red text color to actions whose gravity is 1. Clicks go
 * through ClickDispatcher, which is handed this view and the clicked action. The action listener
 * can be given directly or as a Function1 wrapped in InstrumentSelector.
 */
package app.dialog;

import action.ActionListener;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.entity.EntityHandler;
import app.job.ArgsBuilder;
import app.ui.picker.TextResource;
import app.widget.ClickDispatcher;

import compat.ImageHolder;

import com.priteria.multitimer.R;

import kotlin.jvm.functions.Function1;

import java.util.List;

import listeners.InstrumentSelector;

public final class AlertDialogView extends FrameLayout {

    /**
     * Shared action presets that callers can pass to setActions.
     */
    public static final TextResource okAction = new TextResource(android.R.string.ok, null, 6, 0);
    public static final TextResource cancelAction = new TextResource(android.R.string.cancel, null, 6, 0);
    public static final TextResource closeAction = new TextResource(R.string.m8vj, null, 1);

    public final TextView titleView;
    public final TextView messageView;

    /**
     * Holds the three buttons in layout order, so index i of the actions array always lands on
     * button i+1.
     */
    public final List buttons;
    public ActionListener actionListener;

    public AlertDialog dialog;

    public AlertDialogView(Context context) {
        super(context);

        inflate(getContext(), R.layout.c_alert_dialog_content, this);

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);

        // These ids must exist in c_alert_dialog_content, or the casts and later calls fail.
        buttons = ArgsBuilder.toList(new Button[]{(Button) findViewById(R.id.button_1),
                   (Button) findViewById(R.id.button_2), (Button) findViewById(R.id.button_3)});

        // Defaults the dialog to a single OK button until the caller sets other actions.
        setActions(new TextResource[]{okAction});
    }

    /**
     * Each call builds a new dialog around this view and keeps it in the dialog field.
     */
    public void show() {
        EntityHandler entityHandler = new EntityHandler(getContext());
        entityHandler.setView(this);
        dialog = entityHandler.buildDialog();
        dialog.show();
    }

    /**
     * With two actions, button_1 and button_2 show them and button_3 is hidden; any action past
     * the third is ignored because the loop runs over the buttons, not the actions.
     */
    public void setActions(TextResource[] actions) {
        int index = 0;
        for (Object view_ : buttons) {
            int index_ = index;
            index++;
            Button button = (Button) view_;
            if (actions.length > index_) {
                final TextResource action = actions[index_];
                button.setVisibility(View.VISIBLE);
                Context context = getContext();
                button.setText(action.resolve(context));
                // Buttons whose action has another gravity keep whatever text color they already
                // have.
                if (action.gravity == 1) {
                    Context context2 = getContext();
                    TypedValue value = new TypedValue();
                    context2.getTheme().resolveAttribute(R.attr.app_contentRed, value, true);
                    int resourceId = value.resourceId;
                    // A theme attribute that holds a direct value rather than a resource reference
                    // resolves with resourceId 0, so the raw data is used instead.
                    if (resourceId == 0) {
                        resourceId = value.data;
                    }
                    button.setTextColor(ImageHolder.resolveColor(context2, resourceId));
                }
                button.setOnClickListener(new ClickDispatcher(this, 2, action));
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(String value) {
        titleView.setText(value);
        // Only null hides the title; an empty string keeps it visible.
        titleView.setVisibility((value == null) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(final int resId) {
        titleView.setText(resId);
        // The resource id form always shows the title.
        titleView.setVisibility(VISIBLE);
    }

    public void setMessage(String value) {
        messageView.setText(value);
        messageView.setVisibility((value == null) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(final int resId) {
        messageView.setText(resId);
        messageView.setVisibility(VISIBLE);
    }

    public void setOnActionClickListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Wraps the function so it can be stored as an ActionListener.
     */
    public void setOnActionClickListener(Function1 block) {
        this.actionListener = new InstrumentSelector(block);
    }
}
