package handlers;

import events.Instance;
import timer.model.Event;

/**
 * Receives an event together with the instance it belongs to.
 */
public interface InstanceEventHandler {

    void handle(Instance instance, Event event);
}
