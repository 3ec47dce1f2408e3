/*
 * Holds two shared EnumRegistry instances, each made once with its own kind number and reused by
 * every caller.
 */
package codec;

import registry.EnumRegistry;

/**
 * The text formats of the values an exported timer writes inside its tags (EnumRegistry's text
 * kinds): a duration in milliseconds and a colour as "#AARRGGBB".
 */
public final class ValueKeys {
    public static final EnumRegistry TIME = new EnumRegistry(11);
    public static final EnumRegistry COLOR = new EnumRegistry(10);

    private ValueKeys() {
    }
}
