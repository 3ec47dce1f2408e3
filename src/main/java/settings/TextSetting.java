/*
 * A Task with one string, which bindTo writes under a fixed key of the holder; the holder must be
 * an RdStore.
 */
package settings;

import app.rd.FieldTypes;
import app.rd.RdStore;
import model.Task;
import model.TaskHolder;

public final class TextSetting extends Task {
    public String text;

    @Override
    public final String getType() {
        return "xs2x";
    }

    @Override
    public final void bindTo(TaskHolder holder) {
        ((RdStore) holder).setTyped(FieldTypes.STRING_TYPE, this.text, "av7f");
    }

    @Override
    public final TextSetting clone() {
        TextSetting settings = new TextSetting();
        // The empty text is overwritten after copyTo with the source's text, null included.
        settings.text = "";
        super.copyTo(settings);
        settings.text = this.text;
        return settings;
    }
}
