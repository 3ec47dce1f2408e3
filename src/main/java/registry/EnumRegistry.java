/*
 * One class plays several codec roles, chosen by the int it is built with. read and write convert
 * a single field value to and from one RD node. parseText and format convert three kinds to and
 * from tag text, and getRegistry maps a stored type's kind to its ValueAccessor. The static
 * helpers need no instance: a duration-format lookup by key, record ids joined with a slash, and a
 * recursive walk that turns an RD tree into org.json values. Every switch sends a kind it does not
 * list to its default branch, so an unexpected kind is handled as that branch's type rather than
 * rejected.
 */
package registry;

import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import app.duration.Duration;
import app.duration.DurationFormat;
import app.rd.NumberValue;
import app.rd.RDObject;
import app.rd.StringValue;
import app.rd.ValueAccessor;
import app.rd.ValueList;
import app.rd.ValueMap;
import app.rd.ValueReader;
import app.rd.ValueWriter;
import app.state.TagFormatter;

import color.ArgbColor;

import records.RecordId;

import stopwatch.StopwatchSnapshot;

import timer.model.EventRecord;
import timer.model.TimerEvent;

import timer2.IntervalEntry;

import model.TaskRef;
import model.TaskSnapshot;

import app.label.EntryRecord;
import app.label.TimerEntry;

import util.Checks;

/**
 * Built with one int, a field type of the record document, picked by kind: 0 Boolean, 1 byte[],
 * 2 Date, 3 Double, 4 Integer, 5 Long, 6 String, 7 Uri, 8 URL, 9 RecordId, 10 ArgbColor,
 * 11 Duration. read takes the node on top of the reader's stack, write puts the node for the value
 * there. Booleans, dates, numbers, colours and durations are NumberValues (a boolean as 1 or 0),
 * the rest StringValues (bytes in Base64).
 * The same kinds as text inside a tag (parseText and format): 4 a stopwatch clock
 * ("start,end,elapsed", a missing time left empty), 10 a colour ("#AARRGGBB"), 11 a duration
 * (milliseconds).
 * Built with two ints, the companion of a stored type, handing out its serializer.
 * The statics resolve duration format keys, build record ids ("type/id") and write an RD document
 * as JSON.
 */
public final class EnumRegistry implements ValueAccessor, TagFormatter {
    /**
     * The meaning of kind differs per method: 4 is an Integer in read and write but a stopwatch
     * clock in parseText and format, and getRegistry has its own numbering.
     */
    public final int kind;

    public EnumRegistry(int kind) {
        this.kind = kind;
    }

    public EnumRegistry(int kind, int unused) {
        this.kind = kind;
    }

    // ---- field types ----

    @Override
    public final Object read(ValueReader reader) {
        Checks.checkNotNullParameter(reader, "reader");
        RDObject node = reader.getRoot();
        switch (this.kind) {
            case 0:
                // Any non-zero int reads as true: 1 and 2 give true and 0 gives false; intValue
                // truncates, so a stored 0.5 reads as false.
                return ((NumberValue) node).value.intValue() != 0;
            case 1:
                // NO_WRAP matches write, which encodes without line breaks, so a round trip
                // returns the same bytes.
                return Base64.decode(((StringValue) node).value, Base64.NO_WRAP);
            case 2:
                return new Date(((NumberValue) node).value.longValue());
            case 3:
                return ((NumberValue) node).value.doubleValue();
            case 4:
                // intValue narrows, so a stored number outside the int range wraps instead of
                // failing.
                return ((NumberValue) node).value.intValue();
            case 5:
                return ((NumberValue) node).value.longValue();
            case 6:
                return ((StringValue) node).value;
            case 7:
                return Uri.parse(((StringValue) node).value);
            case 8:
                try {
                    return new URL(((StringValue) node).value);
                } catch (MalformedURLException e) {
                    // A stored string that is not a valid URL surfaces as an unchecked
                    // IllegalStateException, because read declares no checked exception.
                    throw new IllegalStateException(e);
                }
            case 9:
                return new RecordId(((StringValue) node).value);
            case 10:
                return new ArgbColor(((NumberValue) node).value.intValue());
            // Kind 11 lands here, and so does any kind that is not listed; its node is read as a
            // Duration.
            default:
                return new Duration(((NumberValue) node).value.longValue());
        }
    }

    @Override
    public final void write(Object value, ValueWriter writer) {
        Checks.checkNotNullParameter(writer, "writer");
        RDObject node;
        // Each branch casts value to its kind's type, so a value of another type throws
        // ClassCastException before the writer is touched.
        switch (this.kind) {
            case 0:
                node = new NumberValue(((Boolean) value) ? 1 : 0);
                break;
            case 1:
                node = new StringValue(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
                break;
            case 2:
                node = new NumberValue(((Date) value).getTime());
                break;
            case 3:
            // Doubles, Integers and Longs share one branch and are passed on as a Number; read
            // later narrows the number with doubleValue, intValue or longValue.
            case 4:
            case 5:
                node = new NumberValue((Number) value);
                break;
            case 6:
                node = new StringValue((String) value);
                break;
            case 7:
            case 8:
                // Uri and URL both go out as their toString text, which Uri.parse and new URL in
                // read turn back into objects.
                node = new StringValue(value.toString());
                break;
            case 9:
                // The id goes out as its rawValue string, which read hands back to the RecordId
                // constructor.
                node = new StringValue(((RecordId) value).rawValue);
                break;
            case 10:
                node = new NumberValue(((ArgbColor) value).argb);
                break;
            default:
                node = new NumberValue(((Duration) value).millis);
                break;
        }
        // The node replaces the writer's root in one step after the switch, so a failed cast
        // leaves the writer unchanged.
        writer.setRoot(node);
    }

    // ---- text inside a tag ----

    public final Object parseText(String text) {
        Checks.checkNotNullParameter(text, "text");
        switch (this.kind) {
            case 4:
                // Example: "1000,,250" splits into "1000", "" and "250", giving start 1000, no end
                // and elapsed 250. Text with fewer than three parts throws
                // ArrayIndexOutOfBoundsException, and an empty elapsed part throws
                // NumberFormatException.
                String[] parts = text.split(",", -1);
                return new StopwatchSnapshot(
                        parts[0].length() == 0 ? null : Long.valueOf(parts[0]),
                        parts[1].length() == 0 ? null : Long.valueOf(parts[1]),
                        Long.parseLong(parts[2]));
            case 10:
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few colour names, and
                // throws IllegalArgumentException for anything else.
                return new ArgbColor(Color.parseColor(text));
            default:
                // Kind 11 and every other kind read the text as whole milliseconds: "1500" gives
                // 1.5 seconds, and "1.5" throws NumberFormatException.
                return new Duration(Long.parseLong(text));
        }
    }

    @Override
    public final String format(Object value) {
        switch (this.kind) {
            case 4:
                StopwatchSnapshot clock = (StopwatchSnapshot) value;
                // The mirror of parseText: a null time becomes an empty part, so start 1000, no
                // end and elapsed 250 give "1000,,250".
                return (clock.startTime == null ? "" : clock.startTime.toString()) + ','
                        + (clock.endTime == null ? "" : clock.endTime.toString()) + ','
                        + clock.elapsed;
            case 10:
                return ((ArgbColor) value).toHex();
            default:
                // Only the millisecond count is written, the same text that parseText reads in its
                // default branch.
                return String.valueOf(((Duration) value).millis);
        }
    }

    // ---- companion of a stored type ----

    /**
     * The serializer of the stored type: kind 0 EventQueue, 1 IntervalEntry, 11 TimerEntry,
     * 12 EntryRecord, 14 TaskRef, 15 TaskSnapshot, 16 TimerEvent, 17 EventRecord, 18 Alert.
     */
    public final ValueAccessor getRegistry() {
        // Only the listed kinds map to their own serializer; kind 17 and every other unlisted kind
        // get EventRecord's.
        switch (this.kind) {
            case 0:
                return app.events2.EventQueue.DEFAULT;
            case 18:
                return app.channels.Alert.DEFAULT_ICON;
            case 1:
                return IntervalEntry.DEFAULT_CAPACITY;
            case 11:
                return TimerEntry.ORDER;
            case 12:
                return EntryRecord.COMPARATOR;
            case 14:
                return TaskRef.converter;
            case 15:
                return TaskSnapshot.converter;
            case 16:
                return TimerEvent.CREATOR_ALT;
            default:
                return EventRecord.CREATOR_ALT;
        }
    }

    public final ValueAccessor codec() {
        return getRegistry();
    }

    public final ValueAccessor serializer() {
        return getRegistry();
    }

    // ---- duration format keys ----

    /** The format stored under the key, or null for an unknown key. */
    public static DurationFormat parse(String key) {
        Checks.checkNotNullParameter(key, "key");
        return (DurationFormat) DurationFormat.BY_KEY.get(key);
    }

    public static DurationFormat fromKey(String key) {
        return parse(key);
    }

    // ---- record ids ----

    /** The id of a record of the type: "type/id". */
    public static RecordId createRecordId(String type, String id) {
        Checks.checkNotNullParameter(type, "type");
        Checks.checkNotNullParameter(id, "id");
        // The two parts are joined with no escaping: type "a" with id "b/c" gives "a/b/c", the
        // same as type "a/b" with id "c".
        return new RecordId(type + '/' + id);
    }

    public static RecordId createId(String type, String id) {
        return createRecordId(type, id);
    }

    public static RecordId recordId(String type, String id) {
        return createRecordId(type, id);
    }

    // ---- RD nodes to JSON ----

    /**
     * Writes an RD node as JSON, the form timer2.RDReader reads back: ValueMaps become JSONObjects,
     * ValueLists JSONArrays, StringValues strings, NumberValues numbers and a null node JSON null.
     * path names where the node sits in the document ("" for the root) and is extended with ".key"
     * and "[i]" on the way down.
     */
    public static Object toJson(RDObject node, String path) {
        Checks.checkNotNullParameter(path, "path");
        // A null node becomes JSONObject.NULL, so put keeps the key; org.json's put removes the
        // key when it is given a Java null.
        if (node == null) {
            return JSONObject.NULL;
        }
        if (node instanceof ValueMap) {
            JSONObject json = new JSONObject();
            Iterator entries = ((ValueMap) node).entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                String key = (String) entry.getKey();
                // The root's children get bare names and deeper ones are dotted: under "a", key
                // "b" gets the path "a.b", and item 2 of a list there gets "a.b[2]".
                String keyPath = path.length() == 0 ? key : path + '.' + key;
                try {
                    json.put(key, toJson((RDObject) entry.getValue(), keyPath));
                } catch (JSONException e) {
                    // put throws here only for a value org.json rejects, such as a non-finite
                    // number, or for a null key; the path goes into the message so the failing
                    // field can be found.
                    throw new IllegalStateException(keyPath, e);
                }
            }
            return json;
        }
        if (node instanceof ValueList) {
            JSONArray array = new JSONArray();
            ValueList list = (ValueList) node;
            for (int i = 0; i < list.items.size(); i++) {
                // Indices are appended to the list's own path, so item 0 of a root list gets the
                // path "[0]".
                array.put(toJson((RDObject) list.items.get(i), path + '[' + i + ']'));
            }
            return array;
        }
        if (node instanceof StringValue) {
            return ((StringValue) node).value;
        }
        if (node instanceof NumberValue) {
            // The Number is returned unchanged, so an Integer stays an Integer in the JSON and a
            // Long stays a Long.
            return ((NumberValue) node).value;
        }
        // Any other RDObject type has no JSON form; the message names where it sat and what it
        // was.
        throw new IllegalStateException(path + ", " + node);
    }

    public static Object encode(RDObject node, String path) {
        return toJson(node, path);
    }

    public static Object serialize(RDObject node, String path) {
        return toJson(node, path);
    }
}
