package editor;

/**
 * Told which intervals toolbar button was pressed. Set through ActionDelegate, whose operation the
 * toolbar calls with the button and its view.
 */
public interface IntervalActionListener {
}
