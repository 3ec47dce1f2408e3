/*
 * Adapts a two-argument callback to ScreenKeepController.setMode: a first argument equal to
 * Boolean.TRUE selects KEEP and any other value selects RELEASE. The second argument is ignored,
 * and Unit is returned so the caller gets a value.
 */
package app.screen;

import functions.Operation;

import lambdas.BaseCallback;

import util.Checks;

import kotlin.Unit;

public final class KeepReleaseHandler extends BaseCallback implements Operation {
    public final ScreenKeepController target;

    public KeepReleaseHandler(ScreenKeepController screenKeepController) {
        super(2);
        this.target = screenKeepController;
    }

    @Override
    public final Object invoke(Object value, Object error) {
        Boolean bool = (Boolean) value;
        ScreenKeepController screenKeepController = this.target;
        WakeAction action = Checks.areEqual(bool, Boolean.TRUE) ? WakeAction.KEEP : WakeAction.RELEASE;
        screenKeepController.setMode(action);
        return Unit.INSTANCE;
    }
}
