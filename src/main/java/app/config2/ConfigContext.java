package app.config2;

/**
 * What a codec gets while it reads a node of an imported configuration tree (ConfigNode): the
 * loading state shared by the whole import (ConfigMapper). Adds no members.
 */
public interface ConfigContext {
}
