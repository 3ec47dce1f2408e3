/*
 * Bundles an optional where expression, sort order and limit string for a query. orderByClause
 * turns the sort order into "name DIRECTION" text, or null when there is no order. toString lists
 * only the non-null parts inside braces.
 */
package data.query;

import collections.ListUtils;

import java.util.ArrayList;

public final class Query {

    public final SqlExpression where;
    public final SortOrder order;
    public final String limit;

    public Query(SqlExpression where, SortOrder order, String limit) {
        this.where = where;
        this.order = order;
        this.limit = limit;
    }

    public final String orderByClause() {
        SortOrder order = this.order;
        // With no sort order, callers get null rather than an empty string.
        if (order != null) {
            return order.property.name + " " + order.direction;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        // Absent parts are skipped, so a query with only a limit of 10 prints as {limit: 10}.
        ArrayList parts = new ArrayList();

        SqlExpression where = this.where;
        if (where != null) {
            parts.add("where: " + where);
        }

        SortOrder order = this.order;
        if (order != null) {
            parts.add("order: " + order);
        }

        String limit = this.limit;
        if (limit != null) {
            parts.add("limit: " + limit);
        }

        StringBuilder segmentBuilder = new StringBuilder(128);
        segmentBuilder.append('{');
        segmentBuilder.append(ListUtils.joinToString(
                parts,
                ", ",
                null,
                null,
                null,
                62
        ));
        segmentBuilder.append('}');
        return segmentBuilder.toString();
    }
}
