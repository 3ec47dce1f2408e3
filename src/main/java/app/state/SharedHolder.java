/*
 * Holds a static shared Registry cache and a mutable root RecordId.
 */
package app.state;

import registry.Registry;
import records.RecordId;

public final class SharedHolder {

    public static final Registry cache = new Registry(25);

    public RecordId root;
}
