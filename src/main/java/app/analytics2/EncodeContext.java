/*
 * Gathers the output of several encoders: writeEntry runs one encoder into a payload bound to this
 * context, while files and total are filled by the encoders through that binding.
 */
package app.analytics2;

import android.content.Context;

import java.util.HashMap;

import app.config.EventCallback;
import app.desktop.RecordRepository;
import app.sound2.TypedPayload;
import records.RecordId;

/**
 * What a board's snapshot is built in: each written entry is the map its encoder filled, under the
 * entry's id; files collects the image files the encoders meet, by name; total ends as the latest
 * timestamp any encoder reported (TypedPayload.updateTotal), which is the snapshot's version.
 * Encoders reach it as the data of the TypedPayload they write into, and read linked records
 * through repository.
 */
public final class EncodeContext {
    public final Context context;
    public final RecordRepository repository;
    public long total;
    public final HashMap records = new HashMap();
    public final HashMap files = new HashMap();

    public EncodeContext(Context context, RecordRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    /**
     * Encodes item with encoder into a fresh payload on this context and keeps the result under id.
     */
    public final void writeEntry(RecordId id, Object item, EventCallback encoder) {
        // A fresh payload per entry keeps one encoder's sink apart from another's while all share
        // this context.
        TypedPayload payload = new TypedPayload(this);
        encoder.onEvent(item, payload);
        // put replaces an earlier sink under the same id, so writing an id twice keeps the last
        // one.
        records.put(id, payload.sink);
    }
}
