/*
 * Holds a view's saved state whose parent part is read from the parcel; value starts as null and
 * is filled in afterwards by the creator.
 */
package app.setting;

import android.os.Parcel;
import android.view.AbsSavedState;

/**
 * A view's saved state with one boxed number on top of its parent's state. The parcel
 * constructor reads the parent's state; SwitchingParcelCreator case 15 then reads value.
 */
public final class ParcelableSetting extends AbsSavedState {
    public Integer value;

    public ParcelableSetting(Parcel source) {
        super(source);
    }
}
