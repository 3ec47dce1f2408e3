/*
 * One-method contract for turning a ConfigNode and its ConfigContext into a value.
 */
package coding;

import app.config2.ConfigContext;
import app.config2.ConfigNode;

/**
 * Decodes one node of a configuration tree into its value; null means the node gives no value.
 */
public interface NodeCoder {
    Object parse(ConfigNode node, ConfigContext ctx);
}
