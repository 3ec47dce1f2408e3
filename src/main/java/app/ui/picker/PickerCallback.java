package app.ui.picker;

/**
 * Receives what a picker reports; implemented by ActionDelegate around its Operation.
 */
public interface PickerCallback {
}
