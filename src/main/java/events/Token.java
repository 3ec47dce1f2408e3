/*
 * Marker whose identity is a random UUID string. Two tokens are equal only when their strings
 * match, so separately built tokens differ.
 */
package events;

import util.Checks;

import java.util.UUID;

/**
 * Opaque marker for sentinel values.
 */
public final class Token {

    /**
     * String representation of the underlying value.
     */
    public final String value;

    public Token() {
        var rawValue = UUID.randomUUID().toString();
        Checks.checkValue(rawValue, "toString(...)");
        value = rawValue;
    }

    @Override
    public boolean equals(Object other) {
        // Null or any non-Token object gives false. Otherwise only the value strings are compared,
        // and hashCode uses the same string.
        if (!(other instanceof Token token)) return false;
        return Checks.areEqual(value, token.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
