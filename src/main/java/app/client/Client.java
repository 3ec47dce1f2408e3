package app.client;

/**
 * A module's client, as ModuleBase.createClient builds it; T is what the client serves. Adds no
 * members.
 */
public interface Client<T> {
}
