/*
 * Wraps JSON text with equality and hashing by the exact string, so two payloads of the same JSON
 * written with different spacing or key order are unequal.
 */
package payload;

/**
 * JSON text kept in a table cell. toString gives back the same text, which is what the tables store.
 */
public final class JsonPayload {
    public final String json;

    public JsonPayload(String json) {
        this.json = json;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof JsonPayload && json.equals(((JsonPayload) other).json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return json;
    }
}
