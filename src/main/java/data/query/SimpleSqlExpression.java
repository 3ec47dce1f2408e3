/*
 * Stores a fixed SQL fragment and its argument array at construction; the final getters return
 * those same references.
 */
package data.query;

public abstract class SimpleSqlExpression extends SqlExpression {

    public final String sql;
    public final String[] args;

    public SimpleSqlExpression(String sql, String[] args) {
        super();
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final String getSql() {
        return sql;
    }

    @Override
    public final String[] getArgs() {
        return args;
    }
}
