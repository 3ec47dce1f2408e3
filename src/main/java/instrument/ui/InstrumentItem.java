/*
 * Wraps one instrument for display in a list, rejecting a null instrument at construction.
 */
package instrument.ui;

import events.Instance;

import util.Checks;

public final class InstrumentItem {

    public final Instance instrument;

    public InstrumentItem(Instance instrument) {
        super();
        Checks.checkNotNullParameter(instrument, "instrument");
        this.instrument = instrument;
    }
}
