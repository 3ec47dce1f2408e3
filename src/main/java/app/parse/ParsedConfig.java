/*
 * Immutable holder for the six values a JsonParser reads: a long, a content source, a result
 * callback, two doubles and an int. The constructor sets every field once, without checks.
 */
package app.parse;

import content.ContentSource;

public final class ParsedConfig {

    public final long settings;

    public final ContentSource source;

    public final ResultCallback timestamp;

    public final double level;

    public final double scale;

    public final int offset;

    public ParsedConfig(long settings, ContentSource source, ResultCallback timestamp, double level, double scale, int offset) {
        this.settings = settings;
        this.source = source;
        this.timestamp = timestamp;
        this.level = level;
        this.scale = scale;
        this.offset = offset;
    }
}
