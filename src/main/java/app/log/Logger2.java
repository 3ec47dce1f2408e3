/*
 * Declares a single-method contract for reporting a message with an error and a log level.
 */
package app.log;

public interface Logger2 {
    void report(String message, Throwable error, LogLevel level);
}
