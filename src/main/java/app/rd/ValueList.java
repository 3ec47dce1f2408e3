/*
 * A java.util.List of RDObject elements backed by an ArrayList, and itself an RDObject, so lists
 * can nest inside maps and other lists. Mutators cast incoming elements to RDObject. Query methods
 * such as contains, indexOf and remove(Object) answer false or -1 for any argument that is not an
 * RDObject, null included, without searching. Iterators and subList come straight from the backing
 * list.
 */
package app.rd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import lists.ArrayHelpers;

import util.Checks;

import collections.ListUtils;

public final class ValueList implements List, RDObject {
    public final ArrayList items;

    /**
     * The capacity only sizes the backing array; the list starts empty.
     */
    public ValueList(int capacity) {
        this.items = new ArrayList<>(capacity);
    }

    @Override
    public void add(int index, Object element) {
        // An element that is not an RDObject fails this cast with ClassCastException before
        // anything is inserted; index must lie in 0..size().
        RDObject element2 = (RDObject) element;
        Checks.requireNotNull(element2, "element");
        this.items.add(index, element2);
    }

    @Override
    public final boolean add(Object element) {
        RDObject element2 = (RDObject) element;
        Checks.requireNotNull(element2, "element");
        return this.items.add(element2);
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        Checks.requireNotNull(elements, "elements");
        return this.items.addAll(index, elements);
    }

    @Override
    public final boolean addAll(Collection elements) {
        Checks.requireNotNull(elements, "elements");
        return this.items.addAll(elements);
    }

    @Override
    public final void clear() {
        this.items.clear();
    }

    @Override
    public final boolean contains(Object element) {
        // null is not an instance of RDObject, so contains(null) returns false here.
        if (!(element instanceof RDObject)) {
            return false;
        }
        Checks.requireNotNull(element, "element");
        return this.items.contains(element);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        Checks.requireNotNull(elements, "elements");
        return this.items.containsAll(elements);
    }

    @Override
    public final Object get(int index) {
        // An index outside 0..size()-1 makes ArrayList.get throw IndexOutOfBoundsException.
        Object rdObject = this.items.get(index);
        Checks.checkResult(rdObject, "get(...)");
        return rdObject;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof RDObject)) {
            return -1;
        }
        Checks.requireNotNull(element, "element");
        return this.items.indexOf(element);
    }

    @Override
    public final boolean isEmpty() {
        return this.items.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        // The iterator belongs to the backing ArrayList, so changing this list during iteration
        // other than through the iterator typically makes it throw
        // ConcurrentModificationException.
        Iterator iterator = this.items.iterator();
        Checks.checkResult(iterator, "iterator(...)");
        return iterator;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof RDObject)) {
            return -1;
        }
        Checks.requireNotNull(element, "element");
        return this.items.lastIndexOf(element);
    }

    @Override
    public final ListIterator listIterator() {
        ListIterator listIterator = this.items.listIterator();
        Checks.checkResult(listIterator, "listIterator(...)");
        return listIterator;
    }

    @Override
    public final ListIterator listIterator(int index) {
        ListIterator listIterator = this.items.listIterator(index);
        Checks.checkResult(listIterator, "listIterator(...)");
        return listIterator;
    }

    @Override
    public final Object remove(int index) {
        Object rdObject = this.items.remove(index);
        Checks.checkResult(rdObject, "removeAt(...)");
        return rdObject;
    }

    /**
     * Overload trap: remove(Integer.valueOf(2)) binds to this method, and since an Integer is not
     * an RDObject it returns false without removing anything.
     */
    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof RDObject)) {
            return false;
        }
        Checks.requireNotNull(element, "element");
        return this.items.remove(element);
    }

    @Override
    public final boolean removeAll(Collection elements) {
        Checks.requireNotNull(elements, "elements");
        return this.items.removeAll(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        Checks.requireNotNull(elements, "elements");
        return this.items.retainAll(elements);
    }

    @Override
    public final Object set(int index, Object element) {
        // Returns the element previously at index, after the same RDObject cast that add applies.
        RDObject element2 = (RDObject) element;
        Checks.requireNotNull(element2, "element");
        Object item = this.items.set(index, element2);
        Checks.checkResult(item, "set(...)");
        return item;
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // The sublist is a view of the backing list: writes through it change this list, and
        // structural changes made to this list afterwards invalidate it.
        List subList = this.items.subList(fromIndex, toIndex);
        Checks.checkResult(subList, "subList(...)");
        return subList;
    }

    @Override
    public final Object[] toArray() {
        return ArrayHelpers.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        Checks.requireNotNull(array, "array");
        return ArrayHelpers.toArray(this, array);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        // Each element is rendered by ValueFormatter.INSTANCE, which is its own toString, and the
        // elements are joined with ", " between the brackets.
        sb.append(ListUtils.joinToString(this.items, ", ", null, null, ValueFormatter.INSTANCE, 30));
        sb.append(']');
        return sb.toString();
    }
}
