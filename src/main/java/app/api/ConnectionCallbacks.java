package app.api;

/**
 * Told when a module's client connects (ModuleBase.createClient takes it). Adds no members.
 */
public interface ConnectionCallbacks {
}
