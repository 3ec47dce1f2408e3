/*
 * Common parent of this package's row holders, extending ItemHolder with one shared constant.
 */
package app.history2;

import android.view.View;

import androidx.annotation.NonNull;

import recycler.ItemHolder;

public abstract class BaseHolder extends ItemHolder {

    public static final int NO_POSITION = 0;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }
}
