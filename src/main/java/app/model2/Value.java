package app.model2;

/**
 * The value a widget row shows for an instrument: a start date, a due date, a time or an amount.
 * Readers tell the kinds apart with instanceof.
 */
public interface Value {
}
