/*
 * Callback that receives a receiver object and an event's typed payload.
 */
package app.config;

import app.sound2.TypedPayload;

public interface EventCallback {
    void onEvent(Object receiver, TypedPayload event);
}
