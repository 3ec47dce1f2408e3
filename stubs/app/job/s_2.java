/**
 * Stands for the fold operation of kotlinx.coroutines' hasCopyableElements: o is true once any
 * element is a CopyableThreadContextElement.
 */
package app.job;

import kotlinx.coroutines.CopyableThreadContextElement;

public final class s_2 {
    public static final ie.p_2<Object, Object, Object> o =
            (result, element) -> (Boolean) result || element instanceof CopyableThreadContextElement;

    private s_2() {
    }
}
