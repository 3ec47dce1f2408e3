/*
 * A single static slot, null until first filled, that every view reads instead of building its own
 * mapper.
 */
package palette;

/**
 * The color mapper the views share. The first view that needs one creates it and stores it here
 * while this is still empty; later views reuse it.
 */
public final class ColorMapperHolder {

    public static ColorResolver instance;

    private ColorMapperHolder() {
    }
}
