/*
 * Abstract base whose static initializer runs once when the class is initialized. It registers
 * this class and RolloutAssignment with a new, locally held ReflectiveRegistry, and both share
 * ResultCallback.INSTANCE.
 */
package app.rollout;

import encoding.TypeRegistry;

import json.ReflectiveRegistry;

public abstract class RolloutAssignmentBase {
    public static final int SCHEMA_VERSION = 0;

    static {
        TypeRegistry reflectiveRegistry = new ReflectiveRegistry();
        Class cls = RolloutAssignmentBase.class;
        ResultCallback callback = ResultCallback.INSTANCE;
        reflectiveRegistry.register(cls, callback);
        reflectiveRegistry.register(RolloutAssignment.class, callback);
    }
}
