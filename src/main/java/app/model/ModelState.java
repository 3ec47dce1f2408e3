/*
 * Holds a tag set's two record lists and an optional pending tag, and writes them out as converted
 * records. bindTo converts each RecordRef in items and extras with RecordConverter and stores each
 * result list in the RdStore under its own fixed key, then stores the pending tag, or null, under
 * a third key. clone copies the base fields through copyTo and both lists through m_2.K1, but
 * shares the same pending tag reference.
 */
package app.model;

import converters.RecordConverter;

import model.Task;
import model.TaskHolder;
import model.TaskRef;

import records.RecordRef;

import app.rd.RdStore;

import zd.j_2;
import zd.m_2;
import zd.o_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Model state
 */
public final class ModelState extends Task {

    public RecordRef pendingTag;
    public List items;
    public List extras;

    public ModelState() {
        // Both lists start out as the same o_2.l object.
        extras = items = o_2.l;
    }

    @Override
    public final void bindTo(TaskHolder target) {
        Iterable iterable = items;
        ArrayList destination = new ArrayList(j_2.r1(iterable));

        for (Object item : iterable) {
            RecordRef model = (RecordRef) item;
            destination.add(RecordConverter.convert(model));
        }
        // The cast needs target to be an RdStore; any other TaskHolder throws ClassCastException.
        RdStore writer = (RdStore) target;
        writer.setList("ls4t", destination, TaskRef.creator.getRegistry());

        Iterable iterable1 = extras;
        ArrayList destination1 = new ArrayList(j_2.r1(iterable1));

        for (Object item1 : iterable1) {
            RecordRef model1 = (RecordRef) item1;
            destination1.add(RecordConverter.convert(model1));
        }
        writer.setList("f6xa", destination1, TaskRef.creator.getRegistry());

        RecordRef record = pendingTag;
        writer.setTyped(TaskRef.creator.getRegistry(),
                record != null ? RecordConverter.convert(record) : null, "w4vb");
    }

    @Override
    public final String getType() {
        return "q3mr";
    }

    @Override
    public final ModelState clone() {
        ModelState result = new ModelState();
        super.copyTo(result);

        result.items = m_2.K1(items);
        result.extras = m_2.K1(extras);
        result.pendingTag = pendingTag;

        return result;
    }

    // Leaves all fields unset.
    public ModelState(int ignored) {
    }

}
