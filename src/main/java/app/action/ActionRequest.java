/*
 * Declares accessors only; the host is read as the spec's key.
 */
package app.action;

/**
 * A request whose spec names the host it goes to.
 */
public interface ActionRequest {
    Spec getSpec();

    interface Spec {
        String getKey();
    }
}
