/*
 * Holds one rule in stored form: an instrument id plus condition and action as text keys, each
 * checked by Checks.notNullParam, so construction fails on a missing part.
 */
package app.rules;

import registry.EnumRegistry;

import records.RecordId;

import registry.Registry;

import util.Checks;

public final class Rule {
    public static final EnumRegistry Companion = new EnumRegistry(26, 0);
    public static final Registry serializer = new Registry(7);
    public final String action;
    public final String condition;
    public final RecordId instrument;

    public Rule(RecordId instrument, String condition, String action) {
        Checks.notNullParam(instrument, "instrument");
        Checks.notNullParam(condition, "condition");
        Checks.notNullParam(action, "action");
        this.instrument = instrument;
        this.condition = condition;
        this.action = action;
    }
}
