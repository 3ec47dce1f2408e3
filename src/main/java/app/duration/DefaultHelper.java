/*
 * Holds one shared EnumRegistry, created once when the class initializes.
 */
package app.duration;

import registry.EnumRegistry;

public abstract class DefaultHelper {

    public static final EnumRegistry DEFAULT_HELPER = new EnumRegistry(11);

}
