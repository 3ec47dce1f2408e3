/*
 * Matcher object whose k casts its argument to Pointer and reports whether that pointer's id
 * equals the stored target id.
 */
package app.board3;

import ie.l_2;

import je.h_2;

public final class PointerIdMatcher extends h_2 implements l_2 {
    public final int targetId;

    public PointerIdMatcher(int targetId) {
        super(1);
        this.targetId = targetId;
    }

    @Override
    public final Object k(Object o) {
        Pointer it = (Pointer) o;
        // A non-Pointer argument throws ClassCastException.
        return it.pointerId == this.targetId;
    }
}
