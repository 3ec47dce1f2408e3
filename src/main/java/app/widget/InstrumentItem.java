/*
 * Wraps a Result as a checklist row; its key comes from casting the Result to BitmapSource and
 * calling toImage, so any other Result type throws ClassCastException.
 */
package app.widget;

import app.image.source.BitmapSource;
import app.model2.Result;

import records.RecordId;

import util.Checks;

public final class InstrumentItem implements Keyed {
    public final Result instrument;

    public InstrumentItem(Result inst) {
        Checks.checkParameter(inst, "inst");
        this.instrument = inst;
    }

    @Override
    public final RecordId getKey() {
        return ((BitmapSource) instrument).toImage();
    }
}
