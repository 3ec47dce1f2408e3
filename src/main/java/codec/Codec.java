/*
 * Combines parsing from a config node with writing as tags. The inherited encode forwards to
 * write, so one method serves both entry points.
 */
package codec;

import java.io.IOException;

import app.analytics2.SessionEventHandler;
import app.link.LinkRecordResolver;

import coders.ValueCoder;
import coding.NodeCoder;
import contexts.CodingContext;

/**
 * Reads one kind of object from a node of an imported configuration tree (parse) and writes it
 * back as the same tags (write).
 */
public interface Codec extends NodeCoder, ValueCoder {
    void write(Object obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException;

    /** As a field of a document being written, the value is written the same way. */
    @Override
    default void encode(Object value, SessionEventHandler builder, CodingContext context) throws IOException {
        // The context is cast to LinkRecordResolver; any other CodingContext ends in a
        // ClassCastException.
        write(value, builder, (LinkRecordResolver) context);
    }
}
