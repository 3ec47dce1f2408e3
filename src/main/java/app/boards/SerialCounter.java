/*
 * Static, so one count is shared by every nextSerial caller.
 */
package app.boards;

/**
 * The last number handed out by WidgetUtils.nextSerial; numbers start at 1 and never repeat while
 * the process runs.
 */
public final class SerialCounter {
    public static int last;

    private SerialCounter() {
    }
}
