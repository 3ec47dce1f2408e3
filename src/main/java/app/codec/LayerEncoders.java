/*
 * Holds the shared ShapeBlockEncoder and the ControlEncoder used for timer sequence entries.
 */
package app.codec;

public abstract class LayerEncoders {

    public static final ShapeBlockEncoder SHAPE_BLOCK_LAYER_ENCODER = new ShapeBlockEncoder();
    public static final ControlEncoder CONTROL_ENCODER = new ControlEncoder();

}
