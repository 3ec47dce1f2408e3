package app.client;

/**
 * The settings a module's client is built with (ModuleBase.createClient takes it). Adds no
 * members.
 */
public interface ClientConfig {
}
