/*
 * A mutable holder for one log entry: it has no constructor and every field is public, so each
 * field stays null until the writer sets it.
 */
package records;

import app.log.LogLevel;

import java.util.Date;

/** One line of the app log: when, on which thread, who wrote it, what, and at which level. */
public final class LogRecord {

    public Date date;
    public Thread thread;
    public String sender;
    public String message;
    public String payload;
    public Throwable error;
    public LogLevel level;
}
