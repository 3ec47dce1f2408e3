/*
 * One-method contract: write a value, given the builder in use and a CodingContext.
 */
package coders;

import java.io.IOException;

import app.analytics2.SessionEventHandler;
import contexts.CodingContext;

/**
 * Writes one value of its type into the XML document the builder is writing.
 */
public interface ValueCoder {
    void encode(Object value, SessionEventHandler builder, CodingContext context) throws IOException;
}
