package app.entity;

/**
 * What a module builds its client options from (ModuleBase.createClientOptions). Adds no members.
 */
public interface OptionsRequest {
}
