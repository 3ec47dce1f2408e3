package app.api;

/**
 * What a module's client reports its connection to (ModuleBase.createClient takes it). Adds no
 * members.
 */
public interface ClientCallbacks {
}
