/*
 * Writes a given list into one field of a tag set's ModelState when b() is called: arg 0 replaces
 * items and any other value replaces extras. Both branches of b() call setField and return i_2.a.
 */
package app.model;

import je.h_2;

import yd.i_2;

import java.util.ArrayList;
import java.util.List;

public final class FieldSetter extends h_2 implements ie.a_2 {

    public final int arg;
    public final DefaultTagSet owner;
    public final List values;

    public final void setField() {
        // Example: arg 1 takes the default branch and sets extras, as does any value other than 0;
        // the list is stored as given, not copied.
        switch (arg) {
            case 0: {
                ((ModelState) owner.entity).items = values;
                return;
            }
            default: {
                ((ModelState) owner.entity).extras = values;
                return;
            }
        }
    }

    public FieldSetter(DefaultTagSet o, ArrayList arrayList, int ai) {
        super(0);
        arg = ai;
        owner = o;
        values = arrayList;
    }

    @Override
    public final Object b() {
        switch (arg) {
            default: {
                setField();
                return i_2.a;
            }
            case 1: {
                setField();
                return i_2.a;
            }
        }
    }

}
