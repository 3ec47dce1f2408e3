package app.rd;

/**
 * A node of a stored record document: a map (ValueMap), a list (ValueList), a string
 * (StringValue) or a number (NumberValue). It is written to and read from JSON as such.
 */
public interface RDObject {
}
