/*
 * Callback pair that DispatchLambda calls: onAdd for kind 0 and onRemove for kind 1.
 */
package events;

import timer.model.Event;

/**
 * Registered `EventBus` subscriber.
 */
public interface Listener {
    void onAdd(Instance inst, Event event);
    void onRemove(Instance inst, Event event);
}
