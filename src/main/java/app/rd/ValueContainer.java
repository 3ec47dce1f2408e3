/*
 * Shared by readers and writers: key lookup and access to the root object.
 */
package app.rd;

public interface ValueContainer {
    boolean containsKey(String key);

    RDObject getRoot();

    void setRoot(RDObject root);
}
