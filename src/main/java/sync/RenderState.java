/*
 * Keeps each board's share draft in private preferences. load parses a board's stored JSON.
 * stateOf, and its aliases, turns the draft into a read-only State together with the in-memory
 * error flag. update loads the draft, lets the setter change it in place, and writes it back as
 * JSON. Calls must pass a non-null board id.
 */
package sync;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;

import app.rd.RDObject;
import app.rd.RdStore;

import kotlin.jvm.functions.Function1;

import records.RecordId;
import records.VersionNumber;

import registry.EnumRegistry;

import timer2.RDReader;

import util.Checks;

/**
 * The web share state of each board, stored in private preferences under the board's id as the
 * JSON of its BoardDraft. update hands the stored draft (a fresh one when none is stored) to a
 * setter and stores it again. Whether the last call for a board failed is kept in memory only.
 */
public final class RenderState {
    public final SharedPreferences preferences;
    /**
     * Holds the ids marked by setFailed; it is never written to preferences, so it starts empty
     * with each new instance.
     */
    public final HashSet failed = new HashSet();

    public RenderState(Context context) {
        Checks.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the file.
        this.preferences = context.getSharedPreferences("w4ks", 0);
    }

    /** What is known of a board's web share. */
    public static final class State {
        /** Whether a draft is stored for the board. */
        public final boolean found;
        /** The share token, also the board's title on the server. */
        public final String token;
        public final String title;
        public final String url;
        public final boolean accessOpen;
        /** Whether the board is shared, so changes are sent. */
        public final boolean enabled;
        public final boolean locked;
        public final VersionNumber version;
        public final List items;
        public final boolean hasError;

        public State(BoardDraft draft, boolean found, boolean hasError) {
            this.found = found;
            // token and title both come from draft.title, and enabled is true exactly when that
            // title is set; url is read from subtitle and accessOpen from hidden.
            this.token = draft.title;
            this.title = draft.title;
            this.url = draft.subtitle;
            this.accessOpen = draft.hidden;
            this.enabled = draft.title != null;
            this.locked = draft.locked;
            this.version = draft.lastUpdated;
            this.items = draft.items;
            this.hasError = hasError;
        }
    }

    /** The stored draft of the board, or null. */
    private BoardDraft load(RecordId boardId) {
        // The board id's raw string is the preference key, so each board has at most one entry.
        String json = this.preferences.getString(boardId.rawValue, null);
        if (json == null) {
            return null;
        }
        try {
            return (BoardDraft) BoardDraft.DEFAULT_SPEC.read(new RdStore(RDReader.parse(new JSONObject(json), "")));
        } catch (JSONException e) {
            // Stored text that isn't valid JSON is rethrown unchecked, so stateOf and update fail
            // instead of treating the board as unshared.
            throw new IllegalStateException(e);
        }
    }

    public final State stateOf(RecordId boardId) {
        Checks.checkNotNullParameter(boardId, "boardId");
        BoardDraft draft = load(boardId);
        boolean found = draft != null;
        // A board with no entry gets a fresh default draft and found false; hasError comes from
        // the in-memory set, not from the draft.
        return new State(found ? draft : new BoardDraft(), found, this.failed.contains(boardId));
    }

    /**
     * get, getState and lookup are all identical to stateOf.
     */
    public final State get(RecordId boardId) {
        return stateOf(boardId);
    }

    public final State getState(RecordId boardId) {
        return stateOf(boardId);
    }

    public final State lookup(RecordId boardId) {
        return stateOf(boardId);
    }

    public final void setFailed(RecordId boardId, boolean failed) {
        Checks.checkNotNullParameter(boardId, "boardId");
        if (failed) {
            // Marking an id twice keeps one entry, and clearing an id that isn't in the set does
            // nothing.
            this.failed.add(boardId);
        } else {
            this.failed.remove(boardId);
        }
    }

    /** Hands the board's draft to the setter and stores the result. */
    public final void update(RecordId boardId, Function1 setter) {
        Checks.checkNotNullParameter(boardId, "boardId");
        Checks.checkNotNullParameter(setter, "setter");
        BoardDraft draft = load(boardId);
        if (draft == null) {
            draft = new BoardDraft();
        }
        // The setter changes the draft in place and its return value is ignored, so a setter that
        // builds a new draft leaves the stored one unchanged.
        setter.invoke(draft);
        RdStore store = new RdStore();
        BoardDraft.DEFAULT_SPEC.write(draft, store);
        String json = EnumRegistry.toJson((RDObject) store.getRoot(), "").toString();
        // apply() writes to disk asynchronously, but the preferences in memory hold the new value
        // at once, so the next load reads it.
        this.preferences.edit().putString(boardId.rawValue, json).apply();
    }
}
