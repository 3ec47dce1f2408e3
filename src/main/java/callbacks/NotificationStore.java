/*
 * Reads lists of dated entries that are stored as JSON strings in SharedPreferences. readList
 * parses and decodes the string under a key. findAfter and findBefore scan that list for the first
 * entry after a date or the last entry at or before it. The preferences object comes from a lazily
 * evaluated value and is read through getPreferences.
 */
package callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import app.dispatch2.LambdaProvider;
import app.label.EntryList;
import app.label.EntryRecord;
import app.rd.RDObject;
import app.rd.RdStore;
import app.rd.ValueMap;
import lazy.LazyValue;
import collections.EmptyList;
import collections.ListUtils;
import registry.Registry;
import timer2.RDReader;
import util.Checks;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class NotificationStore {

    public final Context context;

    public final LazyValue prefs;

    public NotificationStore(Context context) {
        Checks.checkNotNull(context, "context");
        this.context = context;
        this.prefs = Checks.lazy(new LambdaProvider(12, this));
    }

    public List readList(String key) {
        try {
            Checks.checkNotNull(key, "key");
            // A key with no stored string yields the shared empty list rather than null.
            final String json = getPreferences().getString(key, null);
            if (json == null) {
                return EmptyList.INSTANCE;
            }
            final Registry factory = EntryList.COMPARATOR;
            final RDObject data = RDReader.fromJson(new JSONObject(json), "");
            return ((EntryList) factory.decode(new RdStore((ValueMap) data))).items;
        } catch (Throwable undeclared) {
            // Any failure, including a JSON parse error or a failed cast, reaches the caller
            // unwrapped. The throw keyword is there only so the compiler sees the method end.
            throw rethrow(undeclared);
        }
    }

    public EntryRecord findAfter(String key, Date after) {
        Checks.checkNotNull(key, "key");
        Checks.checkNotNull(after, "after");
        // Each call rereads and decodes the stored JSON. It returns the first record in stored
        // order whose date is strictly later than after. For example, with 10:00, 11:00 and 12:00
        // and after at 11:00, it returns the 12:00 record; with no match it returns null.
        final Iterator iterator = readList(key).iterator();
        while (iterator.hasNext()) {
            final EntryRecord record = (EntryRecord) iterator.next();
            if (record.date.compareTo(after) > 0) {
                return record;
            }
        }
        return null;
    }

    public EntryRecord findBefore(String key, Date before) {
        Checks.checkNotNull(key, "key");
        // Walking the reversed list returns the last record in stored order whose date is at or
        // before the given one. With the same 10:00, 11:00 and 12:00 list and 11:00, it returns
        // the 11:00 record.
        final Iterator iterator = ListUtils.reversed(readList(key)).iterator();
        while (iterator.hasNext()) {
            final EntryRecord record = (EntryRecord) iterator.next();
            if (record.date.compareTo(before) <= 0) {
                return record;
            }
        }
        return null;
    }

    public SharedPreferences getPreferences() {
        return (SharedPreferences) prefs.getValue();
    }

    // Пробрасывает проверяемое исключение, не объявляя его
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
