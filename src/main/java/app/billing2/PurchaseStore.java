/*
 * Persists a single RecordRef token in private SharedPreferences and announces changes to it.
 * loadToken returns null when nothing is stored. saveToken compares the stored id with the new
 * one, and only when they differ does it write or remove the key and dispatch a LinkFilter
 * carrying the new token through the shared dispatcher.
 */
package app.billing2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Checks;
import entries.EntryList;
import records.RecordId;
import records.RecordRef;
import app.desktop.LinkFilter;

public abstract class PurchaseStore {
    public final static EntryList dispatcher = new EntryList(0);

    private final static String PREFS_NAME   = "lu2l";
    private final static String PREF_TOKEN   = "y6nz";

    @Nullable
    public static RecordRef loadToken(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        String plain = prefs.getString(PREF_TOKEN, null);
        RecordId recordId = plain != null ? new RecordId(plain) : null;
        return recordId != null ? new RecordRef(recordId) : null;
    }

    public static void saveToken(@NonNull Context context, @Nullable RecordRef token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        String oldPlain = prefs.getString(PREF_TOKEN, null);
        RecordId oldRecordId = oldPlain != null ? new RecordId(oldPlain) : null;

        // Return when tokens are equal:
        if (Checks.areEqual(oldRecordId, token != null ? token.recordId : null)) {
            // An unchanged token causes neither a write nor a dispatch, so dispatcher listeners
            // only hear about real changes.
            return;
        }

        RecordId recordId = token != null ? token.recordId : null;

        SharedPreferences.Editor editor;
        if (recordId != null) {
            SharedPreferences prefs2 = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            editor = prefs2.edit().putString(PREF_TOKEN, recordId.rawValue);
        } else {
            SharedPreferences prefs2 = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            editor = prefs2.edit().remove(PREF_TOKEN);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // loadToken already sees the new value when the dispatch runs.
        editor.apply();

        dispatcher.dispatch(new LinkFilter(token, 4));
    }
}
