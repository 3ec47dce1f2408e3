/*
 * Removes items from a mutable list in one pass with its iterator, comparing each predicate answer
 * with whether kind is 2.
 */
package predicates;

import functions.Consumer;

import ie.l_2;

import je.h_2;

import java.util.Iterator;
import java.util.List;

/**
 * Filters a list in place with a predicate that answers Boolean. Kind 2 removes the items the
 * predicate accepts; any other kind keeps only those items. The result tells whether the list
 * changed.
 */
public final class FilterAction extends h_2 implements l_2 {
    public final int kind;
    public final Consumer predicate;

    public FilterAction(int kind, Consumer predicate) {
        super(1);
        this.kind = kind;
        this.predicate = predicate;
    }

    @Override
    public final Object k(Object obj) {
        List list = (List) obj;
        x7.a_2.j(list, "it");
        boolean removeMatches = this.kind == 2;
        boolean changed = false;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            boolean matches = ((Boolean) this.predicate.invoke(it.next())).booleanValue();
            // Example: kind 2, the list [1, 2, 3] and an is-even predicate leave [1, 3]; any other
            // kind leaves [2]; both return true.
            if (matches == removeMatches) {
                // Removing through the iterator avoids a ConcurrentModificationException; the list
                // must support remove.
                it.remove();
                changed = true;
            }
        }
        return Boolean.valueOf(changed);
    }
}
