/*
 * A task with five optional fields: title, summary, url, source and a color category. bindTo
 * writes each field under its own key, and clone copies all five into a new instance.
 */
package app.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import color.ArgbColor;
import model.TaskHolder;
import model.Task;
import app.rd.FieldTypes;
import app.rd.RdStore;

public final class NamedHistoryEntry extends Task {

    @Nullable
    public String title, summary, url;
    @Nullable
    public String source;
    @Nullable
    public ArgbColor category;

    @Override
    public void bindTo(@NonNull TaskHolder output) {
        // No field is checked here; null values are passed to setTyped unchanged.
        RdStore store = (RdStore) output;
        store.setTyped(FieldTypes.STRING_TYPE, title, "ra4f");
        // category is the only field written with ArgbColor.DEFAULT_SHADE instead of the string
        // type.
        store.setTyped(ArgbColor.DEFAULT_SHADE, category, "xeo9");
        store.setTyped(FieldTypes.STRING_TYPE, summary, "me9r");
        store.setTyped(FieldTypes.STRING_TYPE, source, "k5kp");
        store.setTyped(FieldTypes.STRING_TYPE, url, "w7no");
    }

    @NonNull
    @Override
    public NamedHistoryEntry clone() {
        NamedHistoryEntry t = new NamedHistoryEntry();
        // Only the base copy runs through copyTo; the five fields below are assigned by hand, with
        // category shared by reference.
        super.copyTo(t);
        t.title = title;
        t.category = category;
        t.summary = summary;
        t.source = source;
        t.url = url;
        return t;
    }

    @Override
    public String getType() {
        return "f6im";
    }
}
