/*
 * Zero-argument action whose kind is fixed at construction and picks one of three jobs over four
 * untyped slots. Kind 0 continues the update queue through AppHelpers.processUpdateQueue. Kind 1
 * writes an XML header and one Board entry per record id. Any other kind hands a value to a
 * ValueCoder. Both invoke and complete route to execute, and for kind 0 a flag makes execute run
 * at most once per instance. Any throwable a job raises is rethrown without wrapping.
 */
package app.migration;

import android.content.Context;

import app.util2.AppHelpers;

import app.filter.AuthState;

import app.sound2.TypedPayload;

import app.codec2.TimerCodecBase;

import app.analytics2.SessionEventHandler;

import app.link.LinkRecordResolver;

import app.chart2.ChartPoint;

import export.DateFormats;

import coders.ValueCoder;

import contexts.CodingContext;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import records.RecordId;

import records.RecordRef;

import java.util.ArrayList;

import java.util.Collection;

import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

public final class TaskRunnable extends Lambda<Object> implements functions.Action {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Set on the first kind-0 invoke, so later calls return at once without running the queue step
     * again.
     */
    private boolean continued;

    /** A step of the update queue (kind 0) that goes on with the queue itself. */
    public final void complete() {
        invoke();
    }

    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The update queue goes on once, whether the step completes itself or returns.
                if (continued) {
                    return unit;
                }
                // The flag is set before execute, so a reentrant call made from inside the queue
                // step also returns early.
                continued = true;
                execute();
                return unit;
            case 1:
                execute();
                return unit;
            default:
                execute();
                return unit;
        }
    }

    public final void execute() {
        try {
            switch (this.kind) {
                case 0:
                    // The slots hold, in order, the pending list, the queue argument, the
                    // AuthState and the context; a slot of the wrong type fails with
                    // ClassCastException.
                    AppHelpers.processUpdateQueue((ArrayList) this.first, (ie.a_2) this.second, (AuthState) this.third, (Context) this.fourth);
                    return;
                case 1:
                    // The payload's sink is an XmlSerializer, and the class attribute goes on the
                    // tag already open there, which must happen before any child element starts.
                    TypedPayload payload = (TypedPayload) this.first;
                    ((XmlSerializer) payload.sink).attribute(null, "class", "MTB");
                    ((XmlSerializer) payload.sink).startTag(null, "Version").text("1").endTag(null, "Version");
                    // The date text is formatted with the shared DateFormats.FORMAT at the moment
                    // of export.
                    String date = DateFormats.FORMAT.format(new Date());
                    ((XmlSerializer) payload.sink).startTag(null, "Date").text(date).endTag(null, "Date");
                    // Each id is resolved through the third slot's resolver, and the resulting
                    // ChartPoint is encoded as a Board field by the fourth slot's handler; an
                    // empty collection writes only the header.
                    for (RecordId id : (Collection<RecordId>) this.second) {
                        LinkRecordResolver resolver = (LinkRecordResolver) this.third;
                        ChartPoint board = (ChartPoint) resolver.resolve(new RecordRef(id));
                        ((SessionEventHandler) this.fourth).encodeField("Board", board, TimerCodecBase.twoType, resolver);
                    }
                    return;
                default:
                    ((ValueCoder) this.first).encode(this.second, (SessionEventHandler) this.third, (CodingContext) this.fourth);
                    return;
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as an IOException from the XML writer, pass out unchanged
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the return type only
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
