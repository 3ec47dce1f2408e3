/*
 * Shows simple alert dialogs. showMessageRes resolves a string resource and hands it to
 * showMessage. showMessage builds an AlertDialogView with a fixed title, the given message and
 * action buttons, and routes action clicks to the consumer through a LambdaDispatcher. showError
 * turns a throwable into a two-line message with a single OK action.
 */
package app.backup;

import android.content.Context;

import app.dialog.AlertDialogView;

import app.helpers.AppUtilsKt;

import app.subscription.LambdaDispatcher;

import app.ui.picker.TextResource;

import com.priteria.multitimer.R;

import kotlin.jvm.functions.Function1;

import util.Checks;

public abstract class Dialogs {
    public static final TextResource okAction = new TextResource(Integer.valueOf(R.string.zp9v), null, 6, 0);
    public static final TextResource cancelAction = new TextResource(Integer.valueOf(R.string.dj3b), null, 6, 0);

    public static void showMessageRes(Context context, int messageRes, TextResource[] actions, Function1 consumer) {
        Checks.checkParameter(context, "context");
        String string = context.getString(messageRes);
        Checks.checkExpression(string, "getString(...)");
        showMessage(context, string, actions, consumer);
    }

    public static void showMessage(Context context, String str, TextResource[] actions, Function1 consumer) {
        Checks.checkParameter(context, "context");
        AlertDialogView alertDialogView = new AlertDialogView(context);
        alertDialogView.setTitle(R.string.lz3s);
        alertDialogView.setMessage(str);
        alertDialogView.setActions(actions);
        // showError passes a null consumer, so on that path the dispatcher is built around null.
        alertDialogView.setOnActionClickListener(new LambdaDispatcher(9, consumer));
        alertDialogView.show();
    }

    public static void showError(Context context, Throwable th) {
        try {
            Checks.checkParameter(context, "context");
            Checks.checkParameter(th, "error");
            // Example: for a message "timeout" the parts are the resource text and "(timeout)"; a
            // throwable with no message gives "(null)" through string concatenation.
            String[] parts = {context.getString(R.string.tj0d), "(" + th.getMessage() + ")"};
            // Joins the parts line by line
            StringBuilder builder = new StringBuilder();
            builder.append("");
            int count = 0;
            // The bound 2 matches the length of parts, and the counter puts a newline before every
            // part after the first, so two parts give exactly one line break.
            for (int index = 0; index < 2; index++) {
                String part = parts[index];
                if (++count > 1) {
                    builder.append("\n");
                }
                AppUtilsKt.appendValue(builder, part, null);
            }
            builder.append("");
            String message = builder.toString();
            Checks.checkExpression(message, "toString(...)");
            // The OK action here is AlertDialogView.okAction, not the okAction field of this
            // class.
            showMessage(context, message, new TextResource[]{AlertDialogView.okAction}, null);
        } catch (Throwable th2) {
            // Any failure, including a failed argument check, reaches the caller as the original
            // throwable.
            throw sneakyThrow(th2);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
