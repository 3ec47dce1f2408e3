package data.query;

/**
 * Condition on one property: match mode 1 compares with LIKE, any other mode with equality.
 */
public final class ValueCondition extends SimpleSqlExpression {

    /**
     * The value is bound as the single argument, never inlined. Example: "title" with mode 1 gives
     * "title LIKE ?".
     */
    public ValueCondition(Property property, String value, int matchMode) {
        super(property.name + (matchMode == 1
                ? " LIKE ?"
                : " = ?"), new String[]{value});
    }
}
