/*
 * Three-argument callback taking a key, the value before and the value after. It classifies each
 * call as an insert, an update or a delete and hands the resulting ItemChange to sink.
 */
package app.changes;

import com.google.android.gms.internal.measurement.q5_2;

import kotlin.jvm.functions.Function1;
import ie.q_2;

import je.h_2;

import app.database.ChangeCollector;

import yd.i_2;

import app.change.ChangeKind;

public final class ItemChangeMapper extends h_2 implements q_2 {

    public final Function1 sink;

    public ItemChangeMapper(ChangeCollector sink, q5_2 handle) {
        super(3);
        this.sink = sink;
    }

    @Override
    public final Object h(Object key, Object before, Object after) {
        Function1 sink = this.sink;

        // Both values present gives UPDATE carrying after; only after gives INSERT; only before
        // gives DELETE carrying before; both null emits nothing. i_2.a is returned in every case.
        if (after != null) {
            if (before != null)
                sink.invoke(new ItemChange(ChangeKind.UPDATE, key, after));
            else
                sink.invoke(new ItemChange(ChangeKind.INSERT, key, after));
        }
        else {
            if (before != null)
                sink.invoke(new ItemChange(ChangeKind.DELETE, key, before));
        }

        return i_2.a;
    }

}
