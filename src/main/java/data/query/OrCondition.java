/*
 * Renders a parenthesized OR that has one equality placeholder per value, and passes the values as
 * positional arguments in the same order. The SQL text and the argument array are produced
 * separately, so their order must agree.
 */
package data.query;

import collections.ListUtils;

import functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OrCondition extends SqlExpression {

    public final Property property;
    public final List<String> values;

    public OrCondition(Property property, ArrayList<String> values) {
        super();
        this.property = property;
        this.values = values;
    }

    @Override
    public String getSql() {
        Iterable<String> items = values;
        String separator = " OR ";
        // Each item maps to "name = ?" whatever its value, so two values give "(name = ? OR name =
        // ?)".
        Consumer mapper = new PlaceholderMapper(this);
        return "(" + ListUtils.joinToString(
                items,
                separator,
                null,
                null,
                mapper,
                30
        ) + ")";
    }

    @Override
    public String[] getArgs() {
        Collection<?> collection = values;
        // A zero-length typed array makes toArray allocate a String array of the right size, so
        // the cast succeeds.
        String[] emptyArray = new String[0];
        return (String[]) collection.toArray(emptyArray);
    }
}
