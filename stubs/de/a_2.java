/** Stands for kotlin.coroutines.intrinsics.CoroutineSingletons: the value a suspended call returns. */
package de;

public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a_2() {
    }
}
