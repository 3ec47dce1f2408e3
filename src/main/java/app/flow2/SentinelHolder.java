/*
 * Holds one shared SymbolToken named NULL, created once when the class loads.
 */
package app.flow2;

import tokens.SymbolToken;

public abstract class SentinelHolder {
    public static final SymbolToken NULL_SENTINEL = new SymbolToken("NULL", 7);
}
