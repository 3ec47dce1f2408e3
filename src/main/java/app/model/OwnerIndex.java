/*
 * Pairs a tag set with a list index: 0 for primary tags, 1 for secondary.
 */
package app.model;

import records.RecordSource;

public final class OwnerIndex implements RecordSource {

    public final int arg;
    public final DefaultTagSet owner;

    public OwnerIndex(DefaultTagSet o, int ai) {
        arg = ai;
        owner = o;
    }
}
