/*
 * Holds a task's RecordId, alongside static registry instances created with the class.
 */
package model;

import registry.EnumRegistry;
import registry.Registry;
import records.RecordId;

public final class TaskSnapshot {

    public final static EnumRegistry creator = new EnumRegistry(15, 0);
    public final static Registry converter = new Registry(2);
    public RecordId value;
}
