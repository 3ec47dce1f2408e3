package app.options;

/**
 * The options of a module's client (ModuleBase.createClientOptions gives them). Adds no members.
 */
public interface ClientOptions {
}
