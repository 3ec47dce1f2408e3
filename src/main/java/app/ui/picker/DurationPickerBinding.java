package app.ui.picker;

import com.priteria.multitimer.use.ui.base.view.DurationPickerView;

import functions.Consumer;
import picker.DurationValueListener;

/**
 * Keeps a consumer and its picker view together as a DurationValueListener, with no logic of its own.
 */
public final class DurationPickerBinding implements DurationValueListener {
    public final Consumer callback;
    public final DurationPickerView pickerView;

    public DurationPickerBinding(Consumer callback, DurationPickerView pickerView) {
        this.callback = callback;
        this.pickerView = pickerView;
    }
}
