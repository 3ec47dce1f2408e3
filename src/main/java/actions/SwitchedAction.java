/*
 * Writes one fixed string as the text of the XML tag that is open in a serializer, reaching the
 * serializer through the handler's payload, as a no-argument Action.
 */
package actions;

import org.xmlpull.v1.XmlSerializer;

import app.analytics2.SessionEventHandler;
import app.sound2.TypedPayload;
import functions.Action;

/**
 * A step run inside a tag of an XML document being written; kind 27 writes the string value as
 * the tag's text.
 */
public final class SwitchedAction implements Action {
    public final SessionEventHandler builder;
    public final int kind;
    public final String value;

    public SwitchedAction(SessionEventHandler builder, int kind, String value) {
        this.builder = builder;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Needs builder.target to be a TypedPayload whose sink is an XmlSerializer, or a cast
        // throws; an IOException from the serializer is rethrown unchecked.
        try {
            ((XmlSerializer) ((TypedPayload) builder.target).sink).text(value);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
