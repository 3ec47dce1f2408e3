/*
 * Holds, as shared static state, the last elapsed time in milliseconds that LambdaDispatcher
 * variant 0 computed.
 */
package app.subscription;

public final class ElapsedTimes {
    public static final ElapsedTimes INSTANCE = new ElapsedTimes();
    public static Long elapsedMillis;

}
