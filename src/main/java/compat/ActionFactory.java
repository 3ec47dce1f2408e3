/*
 * Abstract base with static helpers and a web-call callback. The parcel readers walk a
 * field-tagged layout: readHeader checks the object header and returns its end position. Each
 * field reader is given the field's header int and consumes that one field, and finishHeader
 * checks that the walk stopped exactly at the end. The intent and bundle lookups end in the
 * androidx typed getters, and create maps an instrument type to a ChartSegments by its index in
 * NOTICE_TYPES. onFailure and onResponse each finish in one deliverResult call, carrying either
 * parseResponse's result or a Failure.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import androidx.core.content.IntentCompat;
import androidx.core.os.BundleCompat;

import af.Callback;
import af.c0_2;

import app.duration.Duration;
import app.sync.NodeWrapper;
import app.timeline.ChartSegments;
import app.ui.picker.TextResource;

import kotlin.Result.Failure;

import net.eltaria.n_2;

import records.LogRecord;

import timer2.RDReader;

import util.Checks;

/**
 * Shared helpers, inherited by the timer action holders: readers for the field-tagged parcels
 * (a header of id 0x4F45 with the object's size, then fields whose int header holds the field id
 * in its low 16 bits and the size in the high 16 bits, or 0xFFFF and the size in the next int),
 * typed parcelable lookups in intents and bundles, the log line format, the time options of the
 * timer popups and the notice action builders by instrument type. As the callback of a web call it
 * reads the response body as a JSON object, has parseResponse turn it into the result and hands
 * that (or a Failure with the error) to deliverResult.
 */
public abstract class ActionFactory implements Callback {
    /** The device's sync node, built once by the first DesktopManager. */
    public static NodeWrapper sharedNode;

    /**
     * Instrument types with notices, the index being the kind of their action builder, which
     * NoticeRegistry and ExactAlarmScheduler read as the timer family: countdown, count-up (its
     * reminders), interval (a sequence), pomodoro (phases), quick timer, stopwatch.
     */
    private static final String[] NOTICE_TYPES = {"g5vs", "s5lu", "ok9y", "hz3x", "y9wg", "e2kh"};

    public ActionFactory() {
    }

    // ---- web call results ----

    /** The result the JSON response stands for. */
    public Object parseResponse(JSONObject json) throws JSONException {
        // The default passes the JSONObject through unchanged; overriding this changes what
        // deliverResult receives.
        return json;
    }

    /** Gets the parsed result, or a Failure. */
    public void deliverResult(Object result) {
    }

    @Override
    public void onFailure(n_2 call, IOException e) {
        // The error is wrapped in kotlin.Result.Failure, so deliverResult receives a single Object
        // for both outcomes and has to tell a Failure apart from a result.
        deliverResult(new Failure(e));
    }

    /** A status outside 200 to 299 or a body that is no JSON object is delivered as a Failure. */
    @Override
    public void onResponse(n_2 call, c0_2 response) throws IOException {
        // The status is checked before the body is read. A 404, for example, becomes a Failure
        // with an IOException starting "HTTP 404", whatever the body holds.
        if (response.d < 200 || response.d > 299) {
            deliverResult(new Failure(new IOException("HTTP " + response.d + " " + response.c)));
            return;
        }
        Object result;
        try {
            result = parseResponse(new JSONObject(response.r.string()));
        } catch (JSONException e) {
            // A body that is not a JSON object, such as a JSON array or malformed text, becomes a
            // Failure. A JSONException thrown by parseResponse is caught here too.
            result = new Failure(e);
        }
        deliverResult(result);
    }

    // ---- field-tagged parcels ----

    /** The size of the field with this header. */
    public static int readFieldSize(Parcel parcel, int header) {
        // Example: 0x00080003 is field 3 with size 8. A header whose high 16 bits are all ones,
        // e.g. 0xFFFF0003, takes its size from the next int instead, and reading that int moves
        // the position past it.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            // The shift is signed, so the mask keeps only the 16 size bits.
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /** Fails unless the field has the size its type needs. */
    public static void checkFieldSize(Parcel parcel, int size, int required) {
        if (size != required) {
            throw new IllegalStateException("Expected size " + required + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    /** Reads the object header and returns the position where the object's data ends. */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readFieldSize(parcel, header);
        // The cast keeps the low 16 bits as the id. The size is read before start is taken, so in
        // the long form start already lies past the extra size int.
        char id = (char) header;
        int start = parcel.dataPosition();
        if (id != 0x4F45) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a negative size or one whose sum overflows. Example: start 100 and
        // size 24 give end 124, which must not exceed dataSize.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Fails unless the object's fields were read up to its end. */
    public static void finishHeader(Parcel parcel, int end) {
        // The position must match end exactly, so stopping short fails as well as reading past it.
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readFieldSize(parcel, header);
        // The declared size is skipped without reading the content, so a field the caller does not
        // handle is passed over.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // A boolean is stored as a 4-byte int, and any nonzero value reads as true.
        checkFieldSize(parcel, readFieldSize(parcel, header), 4);
        return parcel.readInt() != 0;
    }

    public static int readInteger(Parcel parcel, int header) {
        checkFieldSize(parcel, readFieldSize(parcel, header), 4);
        return parcel.readInt();
    }

    public static long readLongValue(Parcel parcel, int header) {
        // A field of any size other than 8 throws before the long is read.
        checkFieldSize(parcel, readFieldSize(parcel, header), 8);
        return parcel.readLong();
    }

    /** An empty field gives null. */
    public static String readString(Parcel parcel, int header) {
        int size = readFieldSize(parcel, header);
        // The start is kept so the position can jump to start plus size afterwards. The field's
        // declared size, not what readString consumed, then decides where the next field begins.
        int position = parcel.dataPosition();
        if (size == 0) {
            // A zero-size field consumes nothing beyond its header and gives null; readBundle,
            // readBinder and readParcelable follow the same rule.
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readFieldSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readFieldSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readFieldSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads the object's own data, and the position then moves to the field's end
        // whatever the creator consumed.
        Parcelable value = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    // ---- typed parcelables of intents and bundles ----

    public static <T> T getParcelable(Bundle bundle, String key, Class<T> type) {
        Checks.checkNotNullParameter(bundle, "bundle");
        return BundleCompat.getParcelable(bundle, key, type);
    }

    public static <T> T getParcelable(Intent intent, String key, Class<T> type) {
        // getParcelable, getExtra and readParcelableExtra all go through getParcelableExtra, so
        // they behave the same.
        return getParcelableExtra(intent, key, type);
    }

    public static <T> T getParcelableExtra(Intent intent, String key, Class<T> type) {
        Checks.checkNotNullParameter(intent, "intent");
        return IntentCompat.getParcelableExtra(intent, key, type);
    }

    public static <T> T getExtra(Intent intent, String key, Class<T> type) {
        return getParcelableExtra(intent, key, type);
    }

    public static <T> T readParcelableExtra(Intent intent, String key, Class<T> type) {
        return getParcelableExtra(intent, key, type);
    }

    // ---- log lines ----

    /** The logcat line of a record: "[thread] sender (message): payload", then the error if any. */
    public static String format(LogRecord record) {
        Checks.checkNotNullParameter(record, "record");
        StringBuilder sb = new StringBuilder();
        // A record without a thread shows "-". Example: thread main, sender Sync, no message and
        // payload ok give "[main] Sync: ok".
        sb.append('[').append(record.thread != null ? record.thread.getName() : "-").append("] ");
        sb.append(record.sender);
        if (record.message != null) {
            sb.append(" (").append(record.message).append(')');
        }
        if (record.payload != null) {
            sb.append(": ").append(record.payload);
        }
        if (record.error != null) {
            sb.append(" - ").append(record.error);
        }
        return sb.toString();
    }

    // ---- time options of the timer popups ----

    /**
     * The popup option that adds the duration, e.g. "+5 min", kept in the tag; a zero duration is
     * the option that asks for one.
     */
    public static TextResource random(Context context, Duration duration) {
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(duration, "duration");
        TextResource option;
        // Zero millis gives the label "+…" instead of a formatted duration.
        if (duration.millis == 0) {
            option = new TextResource("+…");
        } else {
            option = new TextResource("+" + RDReader.format(context, duration, null, 0));
        }
        // The tag holds the duration for both kinds of option, including zero.
        option.tag = duration;
        return option;
    }

    // ---- notice action builders ----

    /** The notice action builder of the instrument type, or null when the type shows no notices. */
    public static ChartSegments create(Context context, String type) {
        Checks.checkNotNullParameter(context, "context");
        // Linear search in which the matching index becomes the kind; e.g. the third entry gives
        // kind 2. A null or unlisted type matches nothing, so create returns null.
        for (int kind = 0; kind < NOTICE_TYPES.length; kind++) {
            if (NOTICE_TYPES[kind].equals(type)) {
                return new ChartSegments(context, kind);
            }
        }
        return null;
    }

    public static ChartSegments findItem(Context context, String type) {
        // findItem and forInstrument are plain aliases of create.
        return create(context, type);
    }

    public static ChartSegments forInstrument(Context context, String type) {
        return create(context, type);
    }
}
