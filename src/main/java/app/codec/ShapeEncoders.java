/*
 * Holds the shared ImageBlockEncoder, exposed as SHAPE_BLOCK_ENCODER, and the two registries it
 * uses for alarm and reminder.
 */
package app.codec;

import registry.Registry;

public abstract class ShapeEncoders {

    public static final ImageBlockEncoder SHAPE_BLOCK_ENCODER = new ImageBlockEncoder();

    public static final Registry TYPE9_ENCODER = new Registry(9);
    public static final Registry TYPE8_ENCODER = new Registry(8);

}
