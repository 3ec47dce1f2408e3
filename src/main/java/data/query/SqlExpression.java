/*
 * Contract pairing SQL text with the argument strings bound to it.
 */
package data.query;

public abstract class SqlExpression {

    public abstract String getSql();

    public abstract String[] getArgs();
}
