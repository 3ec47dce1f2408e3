/*
 * Holds ready-made decorators as constants; REPEATS builds its text with String.valueOf.
 */
package property;

import functions.Consumer;

import listeners.InstrumentSelector;

/**
 * Turns a property row's value into the text the row shows under its title. A decorator is an
 * InstrumentSelector whose function gives that text.
 */
public interface ValueDecorator {

    /** A repeat count shown as its plain number, e.g. 3 as "3". */
    ValueDecorator REPEATS = new InstrumentSelector(new Consumer() {
        @Override
        public Object invoke(Object value) {
            // String.valueOf gives "null" for a null value rather than throwing.
            return String.valueOf(value);
        }
    });
}
