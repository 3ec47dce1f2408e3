/*
 * Builds an equality condition: match mode 0 yields "name = ?" with one argument.
 */
package data.query;

public final class Conditions {

    public static ValueCondition equalTo(Property property, String value) {
        return new ValueCondition(property, value, 0);
    }
}
