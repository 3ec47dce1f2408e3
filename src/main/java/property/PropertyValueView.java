/*
 * The contract every editor row meets, so the editor can push a value into any row and read it
 * back without knowing the row's type.
 */
package property;

/** A view that shows one value of an edited item and can be given a new one. */
public interface PropertyValueView {

    /**
     * Shows the value. With notify true the change listener hears of it as if the user had made
     * the change; with false it does not.
     */
    void bindValue(Object value, boolean notify);

    /** The same as bindValue. */
    void setValue(Object value, boolean notify);

    Object getValue();
}
