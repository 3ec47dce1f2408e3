package picker;

/**
 * Told when a checked view is toggled. Set through ActionDelegate, whose operation the view calls.
 */
public interface CheckedListener {
}
