/*
 * Immutable list over the first elementCount slots of a backing array that may be longer; get
 * bounds-checks against elementCount, not the array length, and throws on a null slot.
 * internalArray and its start and end expose that array itself, so readers must stop at
 * elementCount; EMPTY is one shared zero-length instance.
 */
package collect;

import app.plugin.ColorStateHelper;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int elementCount;

    public RegularImmutableList(int size, Object[] array) {
        this.elements = array;
        this.elementCount = size;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        Object[] source = this.elements;
        int count = this.elementCount;
        // Copies only the used prefix to the start of dst, which must hold at least elementCount
        // slots.
        System.arraycopy(source, 0, dst, 0, count);
        return count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayEnd() {
        return this.elementCount;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object get(int i) {
        ColorStateHelper.checkElementIndex(i, this.elementCount);
        Object element = this.elements[i];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.elementCount;
    }
}
