package app.api;

/**
 * Told when a module's client fails to connect (ModuleBase.createClient takes it). Adds no
 * members.
 */
public interface ConnectionFailedListener {
}
