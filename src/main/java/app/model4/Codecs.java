/*
 * Holds the shared singleton and the kind-0 codec, which reads and writes the entity subclasses.
 */
package app.model4;

public final class Codecs {
    public static final Codecs INSTANCE = new Codecs();
    public static final EntityCodec ENTITY_CODEC = new EntityCodec(0);
}
