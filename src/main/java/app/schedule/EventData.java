/*
 * Holds an event's stored fields (title, rule, exception and recurrence lists, and a start date)
 * and moves them between a record store and copies. bindTo writes each field under a fixed name
 * with a matching codec. The GetRecordTask constructor reads the fields back under the same names
 * and codecs. copyTo duplicates the fields onto another EventData. The names and codecs in bindTo
 * and in the reading constructor must stay paired, or stored records will not read back.
 */
package app.schedule;

import app.rd.FieldTypes;
import app.rd.RdStore;
import model.Task;
import model.TaskHolder;
import app.model4.Codecs;
import app.model4.Copyable;
import app.storage.GetRecordTask;
import timer.model.TimerEvent;
import timer.model.TimerState;
import zd.j_2;
import zd.m_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class EventData extends Task {
    public String title;

    public List rules;

    public List exceptions;

    public List recurrences;

    public Date startDate;

    @Override
    public void bindTo(TaskHolder taskHolder) {
        RdStore rdStore = (RdStore) taskHolder;
        rdStore.setTyped(FieldTypes.STRING_TYPE, this.title, "f5td");
        rdStore.setList("q84s", this.rules, Codecs.ENTITY_CODEC);
        rdStore.setList("w2xs", this.exceptions, TimerEvent.CREATOR.codec());
        rdStore.setList("f4eh", this.recurrences, TimerState.CREATOR.serializer());
        rdStore.setTyped(FieldTypes.DATE_TYPE, this.startDate, "nk8g");
        // Also writes the holder's node entity id. The constructor reads this name back but
        // discards the value, so the id is never held in this object.
        rdStore.setTyped(FieldTypes.STRING_TYPE, taskHolder.getNode().entity.id, "x8hv");
    }

    @Override
    public void copyTo(Object obj) {
        super.copyTo(obj);
        // The target must be an EventData, or the cast throws ClassCastException.
        EventData eventData = (EventData) obj;
        eventData.title = this.title;
        List list = this.rules;
        ArrayList arrayList = null;
        if (list != null) {
            Iterable iterable = (Iterable) list;

            arrayList = new ArrayList(j_2.r1(iterable));

            // Rules are copied one by one; the other lists are shallow-copied
            for (Object obj2 : iterable) {
                arrayList.add(((Copyable) obj2).copy());
            }
        }
        // When the source has no rule list, the copy's rules is null too, not an empty list.
        eventData.rules = (List) arrayList;
        List list2 = this.exceptions;
        eventData.exceptions = list2 != null ? m_2.K1((Iterable) list2) : null;
        List list3 = this.recurrences;
        eventData.recurrences = list3 != null ? m_2.K1((Iterable) list3) : null;
        eventData.startDate = this.startDate;
    }

    public EventData(GetRecordTask getRecordTask) {
        super();
        this.title = (String) getRecordTask.getTyped("f5td", FieldTypes.STRING_TYPE);
        this.rules = getRecordTask.getListTyped("q84s", Codecs.ENTITY_CODEC);
        this.exceptions = getRecordTask.getListTyped("w2xs", TimerEvent.CREATOR.codec());
        this.recurrences = getRecordTask.getListTyped("f4eh", TimerState.CREATOR.serializer());
        this.startDate = (Date) getRecordTask.getTyped("nk8g", FieldTypes.DATE_TYPE);
        getRecordTask.getTyped("x8hv", FieldTypes.STRING_TYPE);
    }

    public EventData() {
    }
}
