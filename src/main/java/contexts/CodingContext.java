package contexts;

/**
 * What a ValueCoder needs besides the value while it writes a document.
 */
public interface CodingContext {
}
