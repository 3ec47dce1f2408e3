/*
 * Lists purchase states, each with a short string code, and builds the byCode map from code to
 * state once, when the class initializes.
 */
package app.billing3;

import java.util.LinkedHashMap;

import util.Checks;
import registry.EnumRegistry;

public enum PurchaseState {
    PURCHASED("gd4x"),
    PENDING("at7j"),
    UNDEFINED("t2zl");

    public static final EnumRegistry Companion = new EnumRegistry(5, 0);

    public static final LinkedHashMap byCode;
    static {
        PurchaseState[] states = values();
        int capacity = Checks.mapCapacity(states.length);
        // Whatever Checks.mapCapacity returns for three states, the initial capacity is raised to
        // at least 16.
        int size = (capacity < 16) ? 16 : capacity;
        LinkedHashMap destination = new LinkedHashMap(size);
        for (PurchaseState state : states) {
            // LinkedHashMap keeps insertion order, so iterating byCode yields PURCHASED, PENDING,
            // UNDEFINED.
            destination.put(state.code, state);
        }
        byCode = destination;
    }

    public final String code;

    PurchaseState(String code) {
        this.code = code;
    }

}
