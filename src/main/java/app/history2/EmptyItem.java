/*
 * TraceListItem row with no data of its own.
 */
package app.history2;

public final class EmptyItem implements TraceListItem {}
