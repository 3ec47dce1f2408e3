/*
 * Does two separate jobs. An instance, chosen by kind, returns the serializer or constant lookup
 * for one stored type. The statics turn an org.json tree into RD nodes and build duration text.
 * The JSON conversion recurses through parse and parseValue, growing a path string that only shows
 * up in the error for a value with no RD form. The duration statics all lead into one format
 * overload that sets up a DurationFormatter, and the unit-name statics fall back from localized
 * strings to short names.
 */
package timer2;

import android.content.Context;

import com.priteria.multitimer.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import app.duration.Duration;
import app.duration.DurationFormat;
import app.duration.DurationFormatter;
import app.duration.FormattedDuration;
import app.duration.TimeUnit2;
import app.media.ItemRegistry;
import app.rd.ConfigStore;
import app.rd.NumberValue;
import app.rd.RDObject;
import app.rd.StringValue;
import app.rd.ValueAccessor;
import app.rd.ValueList;
import app.rd.ValueMap;
import registry.Registry;
import timer.model.TimerAction;
import timer.model.TimerState;

/**
 * The companion of a stored type, picked by kind: it hands out the type's serializer (7 ItemRegistry,
 * 10 ConfigStore, 17 timer.model.TimerState, 26 FormattedDuration) or looks a constant up by its
 * code (15 TimerAction). Kinds 14 (timer.state.TimerState), 18 (ClockFormat) and 19 (CounterMode)
 * have nothing to hand out. The statics read a JSON document into RD nodes and format durations
 * and unit names.
 */
public final class RDReader {
    /**
     * Fixed at construction; serializer() branches on it, and the other instance methods do not
     * read it.
     */
    public final int kind;

    public RDReader(int kind, int unused) {
        this.kind = kind;
    }

    /** The serializer of the stored type (kind 7: ItemRegistry). */
    public final ValueAccessor getFieldType() {
        return ItemRegistry.SCHEMA_LIMITS;
    }

    /** The serializer of the stored type (kind 10: ConfigStore, kind 17: timer.model.TimerState). */
    public final ValueAccessor serializer() {
        // Only kind 10 gets ConfigStore's adapter; any other kind, 17 included, falls through to
        // the TimerState serializer.
        if (this.kind == 10) {
            return ConfigStore.ARRAY_ADAPTER;
        }
        return TimerState.CREATOR_ALT;
    }

    /** The serializer of the stored type (kind 26: FormattedDuration). */
    public final ValueAccessor codec() {
        return FormattedDuration.PARSER;
    }

    /** The serializer that decodes the stored type (kind 17: timer.model.TimerState). */
    public final Registry decoder() {
        return TimerState.CREATOR_ALT;
    }

    /** The action stored under the code (kind 15); an unknown code gives UNKNOWN. */
    public final TimerAction fromCode(String code) {
        TimerAction action = (TimerAction) TimerAction.BY_CODE.get(code);
        // A code absent from BY_CODE comes back null from get and is replaced here, so callers
        // never see null.
        return action != null ? action : TimerAction.UNKNOWN;
    }

    // ---- JSON to RD nodes ----

    /**
     * Reads a JSON object into a ValueMap: objects become ValueMaps, arrays ValueLists, strings
     * StringValues, numbers NumberValues and JSON null a null entry. path names where the object
     * sits in the document ("" for the root); it is extended with ".key" and "[i]" on the way down
     * and names the place of a value that has no RD form.
     */
    public static ValueMap parse(JSONObject json, String path) {
        ValueMap map = new ValueMap();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // Child paths: at the root, "" plus key "a" gives "a"; under "a", the key "b" gives
            // "a.b".
            map.put(key, parseValue(json.opt(key), path.length() == 0 ? key : path + '.' + key));
        }
        return map;
    }

    /**
     * read and fromJson are plain aliases of parse with the same path rules.
     */
    public static ValueMap read(JSONObject json, String path) {
        return parse(json, path);
    }

    public static ValueMap fromJson(JSONObject json, String path) {
        return parse(json, path);
    }

    private static RDObject parseValue(Object value, String path) {
        // org.json represents JSON null by the JSONObject.NULL sentinel rather than Java null, so
        // both are checked; either one becomes a null entry in the map or list.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return parse((JSONObject) value, path);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ValueList list = new ValueList(array.length());
            for (int i = 0; i < array.length(); i++) {
                // Null elements are added too, so indices match the JSON array; the element at
                // index 2 of "a.b" is tracked as "a.b[2]".
                list.items.add(parseValue(array.opt(i), path + '[' + i + ']'));
            }
            return list;
        }
        if (value instanceof String) {
            return new StringValue((String) value);
        }
        if (value instanceof Number) {
            // Integers, longs and doubles from the parser all land here as one NumberValue type.
            return new NumberValue((Number) value);
        }
        // JSON booleans reach this line, since no branch above takes them; the message joins path
        // and value, for example "a.flag, true".
        throw new IllegalStateException(path + ", " + value);
    }

    // ---- durations ----

    /**
     * The duration as localized unit parts over the units (the default units when null), at most
     * maxUnits of them (0 for no limit).
     */
    public static String format(Context context, Duration duration, TimeUnit2[] units, int maxUnits) {
        DurationFormatter formatter = new DurationFormatter(context, units != null ? units : DurationFormatter.DEFAULT_UNITS);
        formatter.maxUnits = maxUnits;
        return formatter.format(duration);
    }

    public static String formatDuration(Context context, Duration duration, TimeUnit2[] units, int maxUnits) {
        return format(context, duration, units, maxUnits);
    }

    /** The duration as localized unit parts over the units of the format. */
    public static String format(Context context, Duration duration, DurationFormat format) {
        // Passes 0 for maxUnits, so every unit the format lists may appear in the text.
        return format(context, duration, format.getUnits(), 0);
    }

    public static String describe(Context context, Duration duration, DurationFormat format) {
        return format(context, duration, format);
    }

    // ---- unit names ----

    /** The short unit name printed after an amount when there is no context: d, h, m, s, ms. */
    public static String getShortName(TimeUnit2 unit) {
        // A null unit makes the switch throw NullPointerException.
        switch (unit) {
            case DAY:
                return "d";
            case HOUR:
                return "h";
            case MINUTE:
                return "m";
            case SECOND:
                return "s";
            default:
                // Any constant not matched above, not only milliseconds, yields "ms".
                return "ms";
        }
    }

    /** The unit name printed after an amount, from the app's strings (milliseconds stay "ms"). */
    public static String getLocalizedName(Context context, TimeUnit2 unit) {
        switch (unit) {
            case DAY:
                return context.getString(R.string.lbl_days);
            case HOUR:
                return context.getString(R.string.lbl_hours);
            case MINUTE:
                return context.getString(R.string.lbl_minutes);
            case SECOND:
                return context.getString(R.string.lbl_seconds);
            default:
                // Units without a string resource reuse the short name, so milliseconds read "ms"
                // in every language.
                return getShortName(unit);
        }
    }

    public static String unitName(Context context, TimeUnit2 unit) {
        return getLocalizedName(context, unit);
    }

    public static String unitLabel(Context context, TimeUnit2 unit) {
        return getLocalizedName(context, unit);
    }
}
