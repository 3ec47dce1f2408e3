/*
 * Shared state for gathering many values, holding pending sources in a concurrent set and
 * collected values in resolved.
 */
package app.support;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of values that arrive one by one (TaskRunner kind 5 adds them). Until resolved is set,
 * each value's source waits in items; afterwards each new value goes straight into resolved.
 */
public final class MultiProvider<T> {
    /**
     * Backed by ConcurrentHashMap, so sources can be added from several threads without an outer
     * lock.
     */
    public final Set<Value<T>> items = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Java leaves this null until it is assigned.
     */
    public Set<T> resolved;
}
