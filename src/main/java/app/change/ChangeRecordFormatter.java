/*
 * Turns a ChangeRecord into its toString text for use as a join transform; the shared INSTANCE is
 * built with arity 1.
 */
package app.change;

import functions.Consumer;

import lambdas.BaseCallback;

import util.Checks;

public final class ChangeRecordFormatter extends BaseCallback implements Consumer {

	public static final ChangeRecordFormatter INSTANCE = new ChangeRecordFormatter(1);

	@Override
	public final Object accept(Object obj) {
		// Any element that is not a ChangeRecord fails this cast.
		ChangeRecord it = (ChangeRecord) obj;
		Checks.checkParam(it, "it");
		return it.toString();
	}

	public ChangeRecordFormatter(int arity) {
		super(arity);
	}
}
