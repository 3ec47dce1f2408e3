/*
 * Moving or inserting a constant shifts the ordinals that later constants map to.
 */
package app.log;

/**
 * The level of a log record. AppLogger maps the ordinals 0 to 4 onto logcat's verbose to error, so
 * the order of the constants matters.
 */
public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
