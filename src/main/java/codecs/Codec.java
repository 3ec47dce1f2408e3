/*
 * serializer ignores kind and always returns LinkEntry's descriptor. wrap is static and copies a
 * link's id into a fresh TaskRef, plus its record when there is one.
 */
package codecs;

import app.links.LinkEntry;

import model.TaskRef;

import records.RecordRef;

import registry.Registry;

import util.Checks;

/**
 * The companion of a stored type, picked by kind: it hands out the type's serializer (18
 * LinkEntry). wrap gives a link the TaskRef form in which link lists are stored.
 */
public final class Codec {
    public final int kind;

    /**
     * The second argument is not read.
     */
    public Codec(int kind, int unused) {
        this.kind = kind;
    }

    /** The serializer of the stored type (kind 18: LinkEntry). */
    public final Registry serializer() {
        return LinkEntry.DESCRIPTOR;
    }

    /** The link as a TaskRef holding its id; TaskRef.toPayload gives the link back. */
    public static TaskRef wrap(RecordRef ref) {
        Checks.checkNotNullParameter(ref, "ref");
        TaskRef taskRef = new TaskRef();
        // The id is copied whether or not the record is also handed on below.
        taskRef.value = ref.recordId;
        // A link that still carries its record (not stored yet) hands it on, so storing the
        // holder stores the record too.
        if (ref.source instanceof model.TransactionalEntity) {
            taskRef.task = ((model.TransactionalEntity) ref.source).entity;
        }
        // Any source other than a TransactionalEntity, null included, leaves task unset.
        return taskRef;
    }
}
