/*
 * Supplies the connection an exchange uses and its route, which may be null.
 */
package net.eltaria;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ExchangeFinder {

    @NonNull
    RealConnection connection();

    @Nullable
    Route route();

}
