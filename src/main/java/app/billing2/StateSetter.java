/*
 * Provides four shared callbacks that differ only by kind. Kinds 0 to 2 take a ControllerRef, make
 * its owner select a command and return Unit. Kind 3 takes a RecordRepository and returns whether
 * it has no current record.
 */
package app.billing2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import util.Checks;
import app.drawer.ControllerRef;
import functions.Consumer;
import lambdas.BaseCallback;
import app.desktop.RecordRepository;

public final class StateSetter extends BaseCallback implements Consumer {
    public final int kind;

    public StateSetter(int kind) {
        super(1);
        this.kind = kind;
    }

    public final static StateSetter stateOne   = new StateSetter(0);
    public final static StateSetter stateTwo   = new StateSetter(1);
    public final static StateSetter stateThree = new StateSetter(2);
    public final static StateSetter emptyCheck = new StateSetter(3);

    @Nullable
	@Override
	public final Object invoke(Object p1) {
		switch (kind) {
			case 0:
				setState(((ControllerRef)p1));
				return Unit.INSTANCE;
			case 1:
				setState(((ControllerRef)p1));
				return Unit.INSTANCE;
			case 2:
				setState(((ControllerRef)p1));
				return Unit.INSTANCE;
			default:
                // The argument must be a RecordRepository here; passing a ControllerRef to
                // emptyCheck fails the cast with ClassCastException.
                RecordRepository store = (RecordRepository) p1;
                Checks.checkParameterIsNotNull(store, "it");
                return store.getCurrentRecord() == null;
		}
	}

	public final void setState(@NonNull ControllerRef stateListener) {
		// Kind maps to a command: 0 selects 1, 1 selects 2, and every other kind selects 3. For
		// example, stateTwo.invoke(ref) ends in ref.owner.selectCommand(2).
		switch (kind) {
			case 0:
				Checks.checkParameterIsNotNull(stateListener, "it");
				stateListener.owner.selectCommand(1);
				return;
			case 1:
				Checks.checkParameterIsNotNull(stateListener, "it");
				stateListener.owner.selectCommand(2);
				return;
			default:
				Checks.checkParameterIsNotNull(stateListener, "it");
				stateListener.owner.selectCommand(3);
				return;
		}
	}
}
