/*
 * Two values passed to ScreenKeepController.setMode, chosen by KeepReleaseHandler from a Boolean.
 */
package app.screen;

public enum WakeAction {
    KEEP,
    RELEASE;

    WakeAction() {
    }
}
