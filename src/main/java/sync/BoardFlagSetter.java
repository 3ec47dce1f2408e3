/*
 * Callback that sets one boolean on a BoardDraft and returns Unit. The type chosen at construction
 * picks the field: 0 writes hidden, and any other value writes locked. BoardResultCallback uses
 * type 0 with false in its mode 1 and with true in its mode 2, each only when the response is
 * true.
 */
package sync;

import util.Checks;
import kotlin.Unit;
import functions.Consumer;
import lambdas.BaseCallback;

public final class BoardFlagSetter
extends BaseCallback
implements Consumer {
    public final int type;
    public final boolean value;

    public BoardFlagSetter(int n, boolean bl) {
        super(1);
        this.type = n;
        this.value = bl;
    }

    private Unit invoke(BoardDraft draft) {
        // The draft is checked for null before the write, so a null argument fails before any
        // field changes.
        switch (this.type) {
            case 0: {
                switch (this.type) {
                    case 0:
                        Checks.checkNotNullParameter(draft, "it");
                        draft.hidden = this.value;
                        break;
                    default:
                        Checks.checkNotNullParameter(draft, "it");
                        draft.locked = this.value;
                        break;
                }
                return Unit.INSTANCE;
            }
        }
        switch (this.type) {
            case 0:
                Checks.checkNotNullParameter(draft, "it");
                draft.hidden = this.value;
                break;
            default:
                Checks.checkNotNullParameter(draft, "it");
                draft.locked = this.value;
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object) {
        return this.invoke((BoardDraft)object);
    }
}
