/*
 * Builds what a timer host holds: a TransactionalHistory on the given context that reports back to
 * this host as its listener, an empty EntryList, a q5_2 labelled with the class name plus
 * ".Changes", and an EntityHandler given this host.
 */
package app.timer.host;

import android.content.Context;
import app.entity.EntityHandler;
import com.google.android.gms.internal.measurement.q5_2;
import entries.EntryList;
import history.TransactionalHistory;
import util.Checks;

public final class TimerHost {
    public final EntryList events;
    public final TransactionalHistory store;
    public final q5_2 changes;
    public final EntityHandler handler;

    public TimerHost(Context context) {
        Checks.checkParameterIsNotNull(context, "context");
        this.store = new TransactionalHistory(context);
        this.store.listener = this;
        this.events = new EntryList(0);
        this.changes = new q5_2(TimerHost.class.getSimpleName() + ".Changes");
        this.handler = new EntityHandler(2, this);
    }
}
