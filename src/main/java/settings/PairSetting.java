/*
 * A Task holding two strings, which bindTo writes as string values under two fixed keys of the
 * holder; the holder must be an RdStore. clone copies the base Task state through copyTo, then
 * both fields.
 */
package settings;

import model.Task;
import model.TaskHolder;

import app.rd.FieldTypes;
import app.rd.RdStore;

public final class PairSetting extends Task {
    public String first;
    public String second;

    public PairSetting() {
        // first stays null here; the int constructor leaves both fields null.
        second = "";
    }

    public PairSetting(int i) {}

    @Override
    public final String getType() {
        return "lc0x";
    }

    @Override
    public final void bindTo(TaskHolder holder) {
        RdStore store = (RdStore) holder;
        store.setTyped(FieldTypes.STRING_TYPE, this.first, "l7rn");
        store.setTyped(FieldTypes.STRING_TYPE, this.second, "e3pd");
    }

    @Override
    public final PairSetting clone() {
        PairSetting settings = new PairSetting();
        super.copyTo(settings);
        settings.first = this.first;
        settings.second = this.second;
        return settings;
    }
}
