/*
 * Holds the id generator for the single workspace record; next always returns the second segment
 * of RecordKeys.storageKey, so every seeded workspace gets the same id.
 */
package app.workspace;

import app.board.RecordKeys;

/**
 * The desktop's workspace record (a ModelState). There is one: it is stored under the fixed id of
 * RecordKeys.storageKey, where RecordStateLoader reads it back.
 */
public final class Workspace {

    public static final IdGenerator idGenerator = new IdGenerator();

    private Workspace() {
    }

    public static final class IdGenerator {

        /**
         * The id a newly seeded workspace gets: the id part of RecordKeys.storageKey.
         */
        public String next() {
            // Not random or counted: repeated calls return the same value, so seeding twice writes
            // to one record.
            return RecordKeys.storageKey.secondSegment();
        }
    }
}
