/*
 * Performs one list action in k, chosen by kind: 0 returns an iterator, 1 clears the list in
 * place, 2 returns its size, and any other value returns a new ArrayList copy. The shared clearer
 * is kind 1.
 */
package records;

import ie.l_2;

import je.h_2;

import java.util.ArrayList;
import java.util.List;

public final class ListOperation extends h_2 implements l_2 {
    public static final ListOperation clearer = new ListOperation(1);
    public final int kind;

    public ListOperation(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object k(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                x7.a_2.j(list, "it");
                return list.iterator();
            case 1:
                // Kind 1 needs an ArrayList; any other List type fails this cast.
                ArrayList arrayList = (ArrayList) obj;
                x7.a_2.j(arrayList, "it");
                arrayList.clear();
                return yd.i_2.a;
            case 2:
                List sizedList = (List) obj;
                x7.a_2.j(sizedList, "it");
                return Integer.valueOf(sizedList.size());
            default:
                List sourceList = (List) obj;
                x7.a_2.j(sourceList, "it");
                return new ArrayList(sourceList);
        }
    }
}
