/*
 * Groups export rows into sheets and turns them into CsvFile texts. Calls come in order: set title
 * and name, call startSheet, call writeRow for each row, then call finish once at the end. Sheets
 * live in a LinkedHashMap, so files come out in the order their sheets were first started.
 */
package export;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.sound2.TypedPayload;

import csv.CsvFile;

import util.Checks;

/**
 * Collects the CSV sheets of a history share. Each sheet (per title and sheet name, e.g. "Time")
 * is a TypedPayload of kind 8: data is the header row, sink the rows. writeRow adds the name of
 * the item being exported as the last cell, so the rows of several items share a sheet. finish
 * turns every sheet into a CsvFile named "title - sheet".
 */
public final class ExportState {
    public final Context context;
    public final int kind;
    /** The title of the share part being written. */
    public String title;
    /** The name of the item whose rows are being written. */
    public String name;
    /** The key of the sheet rows go to, or null before the first sheet. */
    public String current;
    public TypedPayload payload;
    public final LinkedHashMap sheets = new LinkedHashMap();
    public final ArrayList files = new ArrayList();

    public ExportState(Context context, int kind) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
        this.kind = kind;
    }

    /** Rows written next go to this sheet of the current title, which is made when new. */
    public final void startSheet(String sheet) {
        Checks.checkNotNullParameter(sheet, "sheet");
        // Example: title "Work" and sheet "Time" give the key "Work - Time"; a null or empty title
        // leaves just "Time".
        String key = (this.title == null || this.title.length() == 0) ? sheet : this.title + " - " + sheet;
        TypedPayload sheetPayload = (TypedPayload) this.sheets.get(key);
        // Starting a key already seen reuses its payload, so the rows of later items append to the
        // same sheet.
        if (sheetPayload == null) {
            sheetPayload = new TypedPayload(8);
            this.sheets.put(key, sheetPayload);
        }
        this.current = key;
        this.payload = sheetPayload;
    }

    /**
     * Needs a started sheet: payload is null before startSheet is called and again after finish.
     */
    public final void writeRow(List cells) {
        Checks.checkNotNullParameter(cells, "cells");
        ArrayList row = new ArrayList(cells);
        // The cells are copied before the name is added, so the caller's list stays unchanged.
        row.add(this.name);
        ((ArrayList) this.payload.sink).add(row);
    }

    /** Adds a CsvFile for every sheet. */
    public final void finish() {
        for (Object entry : this.sheets.entrySet()) {
            Map.Entry sheet = (Map.Entry) entry;
            this.files.add(new CsvFile((String) sheet.getKey(), sheet.getValue().toString()));
        }
        // Clearing lets the same state collect a new batch, while files keeps the ones already
        // made.
        this.sheets.clear();
        this.payload = null;
    }
}
