package identity;

import app.model4.Entity;
import records.RecordId;

/**
 * The record id that names an entity (its type and id).
 */
public final class Identity {

    private Identity() {
    }

    public static RecordId idOf(Entity entity) {
        return entity.createInfo();
    }
}
