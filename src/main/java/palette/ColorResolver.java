package palette;

/**
 * Something that turns stored colors into the colors drawn on screen. Views keep the shared one
 * (ColorMapperHolder.instance) under this type and cast it to ColorMapperImpl to use it.
 */
public interface ColorResolver {
}
