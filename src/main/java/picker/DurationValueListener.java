package picker;

/**
 * Told the value of a duration picker: DurationPickerBinding, whose consumer gets the picker view.
 */
public interface DurationValueListener {
}
