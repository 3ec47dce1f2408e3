package app.ui2;

import ie.l_2;

import je.h_2;

import yd.f_2;
import yd.i_2;

/** Handles the results of the web share panel's operations. */
public final class ContinuationHandler extends h_2 implements l_2 {
    public final int stage;
    public final WebShareContentView owner;

    public ContinuationHandler(WebShareContentView owner, int stage) {
        super(1);
        this.stage = stage;
        this.owner = owner;
    }

    /**
     * Stages 1 and 2 refresh the URL unless the result is a Result.Failure, report any error, and hide
     * progress before refreshing. Other stages only report an error, refresh, then hide progress.
     */
    public final void handleResult(Object resultValue) {
        switch (stage) {
            case 1:
            case 2: {
                // On success refresh the URL, on failure show the error
                if (!(resultValue instanceof kotlin.Result.Failure)) {
                    this.owner.refreshUrl();
                }

                Throwable error = f_2.a(resultValue);
                if (error != null) {
                    WebShareContentView.showError(this.owner, error);
                }

                WebShareContentView.hideProgressIfDone(this.owner);
                this.owner.refresh();
                return;
            }
            default: {
                Throwable error = f_2.a(resultValue);
                if (error != null) {
                    WebShareContentView.showError(this.owner, error);
                }

                this.owner.refresh();
                WebShareContentView.hideProgressIfDone(this.owner);
                return;
            }
        }
    }

    @Override
    public final Object k(Object result) {
        switch (stage) {
            case 0:
                if ((Boolean) result) {
                    this.owner.createUrl();
                }
                break;
            case 1:
                this.handleResult(((f_2) result).l);
                break;
            case 2:
                this.handleResult(((f_2) result).l);
                break;
            default:
                this.handleResult(((f_2) result).l);
        }

        return i_2.a;
    }
}
