/*
 * Supplies the pieces default instruments are built from: a random palette colour and interval
 * stages. It keeps only the context, which is used for the palette and the stage names.
 */
package factory;

import android.content.Context;

import app.desktop.RecordSnapshot;
import app.duration.Duration;
import color.ArgbColor;
import color.ColorPalette;
import timer3.Timer;
import util.Checks;

/**
 * Builds the parts of new default instruments: a colour for each and the stages of an interval
 * timer. The instruments themselves are put together by DispatchCallback's case 16.
 */
public final class InstrumentFactory {
    public final Context context;
    /** The caller's tag; the members here do not depend on it. */
    public final int kind;

    public InstrumentFactory(Context context, int kind) {
        Checks.checkParameter(context, "context");
        this.context = context;
        this.kind = kind;
    }

    /**
     * A palette colour picked at random on every call (the user's own colours when stored), so the
     * instruments built in one go get mixed colours.
     */
    public final ArgbColor color() {
        return ColorPalette.randomColor(context);
    }

    /**
     * One interval stage named by the string resource, counted once, ending with the defaults'
     * signal and without a note.
     */
    public final Timer createStage(Duration time, ArgbColor color, int nameRes, RecordSnapshot defaults) {
        Checks.checkParameter(time, "time");
        Checks.checkParameter(defaults, "defaults");
        // getString throws Resources.NotFoundException for an unknown resource id.
        String name = context.getString(nameRes);
        return new Timer(time, color, name, 1, defaults.createRecord(), "");
    }
}
