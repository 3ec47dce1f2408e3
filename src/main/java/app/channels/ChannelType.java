/*
 * Names the two kinds of channel: alarm and status.
 */
package app.channels;

public enum ChannelType {
    ALARM,
    STATUS
}
