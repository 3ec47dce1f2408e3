/*
 * Handles the outcome of a finished operation in one of two ways chosen by kind, and returns Unit
 * in every case. Kind 0 reports the error from the second argument and tells the callback whether
 * there was none. Any other kind opens a dialog for a StoredBoard passed as the first argument or,
 * without one, reports the error and tells the callback false.
 */
package app.billing2;

import android.content.Context;

import androidx.annotation.Nullable;

import com.priteria.multitimer.R;

import kotlin.Unit;

import app.links.StoredBoard;

import app.dispatch2.ActionDispatchLambda;

import app.dialog.AlertDialogView;

import functions.Consumer;
import functions.Operation;

import lambdas.BaseCallback;

import app.ui.picker.TextResource;

/** Reports the error of a finished operation and passes its outcome to the callback. */
public final class PurchaseErrorHandler extends BaseCallback implements Operation {
    public final Context     context;
    public final Consumer callback;
    public final int kind;

    public PurchaseErrorHandler(Context context, Consumer callback, int kind) {
        super(2);
        this.kind = kind;
        this.context = context;
	    this.callback = callback;
    }

    @Nullable
	@Override
	public final Object invoke(Object p1, Object p2) {
		Unit result = Unit.INSTANCE;
		switch (kind) {
			case 0:
				Consume(p2);
				break;
			default:
				Restore(p1, p2);
		}
		return result;
	}

	private void Consume(Object p2) {
		// The first argument is ignored here; a null p2 means success, so the callback receives
		// true, while an Error in p2 yields false after it is reported.
		Error error = (Error) p2;

		ErrorReporter.report(context, error);
		if (callback != null) {
			callback.invoke(error == null);
		}
	}

	private void Restore(Object p1, Object p2) {
		StoredBoard activeRecord = (StoredBoard) p1;
		Error error = (Error) p2;

		if (activeRecord != null) {

			// Show a dialog for the active record:

			final AlertDialogView dialog = new AlertDialogView(context);
			StoredBoard storedBoard = (StoredBoard) activeRecord;
			dialog.setTitle(context.getString(R.string.ezb4, storedBoard.getName()));
			dialog.setActions(new TextResource[]{AlertDialogView.cancelAction, AlertDialogView.closeAction});
			// Button clicks go to an ActionDispatchLambda holding the board and the callback, so
			// on this path the callback is not invoked directly here.
			dialog.setOnActionClickListener(new ActionDispatchLambda(19, context, storedBoard, callback));
			dialog.show();

		} else {
			ErrorReporter.report(context, error);
			if (callback != null)
				callback.invoke(Boolean.FALSE);
		}
	}
}
