// Stand-in for kotlin.ResultKt (minified name used by the code).
package v7;

public final class a_2 {
    private a_2() {
    }

    /** createFailure(exception): the value a failed Result holds (a kotlin.Result.Failure). */
    public static Object d(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
