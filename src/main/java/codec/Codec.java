package codec;

import java.io.IOException;

import app.analytics2.SessionEventHandler;
import app.link.LinkRecordResolver;

import coding.NodeCoder;

/**
 * Reads one kind of object from a node of an imported configuration tree (parse) and writes it
 * back as the same tags (write).
 */
public interface Codec extends NodeCoder {
    void write(Object obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException;
}
