/*
 * Reads and writes each stored class to and from RD nodes by its kind. read pulls named fields off
 * the reader and rebuilds the object, and write sets the same field names on the writer, so a
 * kind's two branches must use identical keys. Nested values go through other ValueAccessors,
 * among them REFS for RecordRefs, the duration helper and the RecordId parser. serialize is a
 * separate mapping with its own kind numbers that flattens a value into a Serializable. Kinds not
 * listed fall to the last branch of each switch: SharedHolder in read and write, and the value
 * itself in serialize.
 */
package registry;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.alarm.TimedIntent;
import app.channels.Alert;
import app.channels.AlertList;
import app.clockstyle.ClockFace;
import app.clockstyle.ClockFormat;
import app.duration.Duration;
import app.duration.DurationFormat;
import app.duration.FormattedDuration;
import app.events2.EventQueue;
import app.label.EntryList;
import app.label.EntryRecord;
import app.label.Label;
import app.label.LabelCodec;
import app.label.TimerEntry;
import app.links.Coordinate;
import app.links.LinkEntry;
import app.media.ItemRegistry;
import app.media.MediaItemFactory;
import app.rd.ConfigStore;
import app.rd.FieldTypes;
import app.rd.ValueAccessor;
import app.rd.ValueReader;
import app.rd.ValueWriter;
import app.rules.Rule;
import app.rules.Section;
import app.state.SharedHolder;
import app.status.CounterMode;
import app.text.TextDefaults;
import app.text.TextResolver;

import codecs.Codec;

import color.ArgbColor;

import model.DownloadInfo;
import model.TaskRef;
import model.TaskSnapshot;

import records.RecordId;
import records.RecordRef;
import records.VersionNumber;

import sound.SoundConfig;

import stopwatch.StopwatchSnapshot;

import sync.BoardDraft;

import timer.model.EventRecord;
import timer.model.TimerAction;
import timer.model.TimerEvent;
import timer.model.TimerState;
import timer.model.TriggerTypes;

import app.timer.state.TimerRecord;

import util.Checks;

/**
 * The serializer of one stored class, picked by kind. read builds the object from the node on top
 * of the reader's stack, write puts the object's node there:
 * 0 TaskRef, 1 DownloadInfo, 2 TaskSnapshot, 3 SoundConfig, 4 LinkEntry, 5 Coordinate,
 * 6 StopwatchSnapshot, 7 Rule, 8 Section, 9 TimerRecord (a count-up entry), 11 ItemRegistry, 12 ConfigStore,
 * 13 TimerEvent, 14 EventRecord, 15 timer.model.TimerState, 16 FormattedDuration, 17 EventQueue,
 * 18 TimerEntry, 19 EntryList, 20 EntryRecord, 21 Alert, 22 AlertList, 23 TimedIntent,
 * 24 BoardDraft, 25 SharedHolder (its id under a key). A class holding a single id (0, 2) is
 * stored as that id's string.
 * serialize turns a value into the plain value a TypedPayload keeps, by its own kinds: 0 Boolean,
 * 1 Double, 2 Float, 3 Integer, 4 Duration (milliseconds), 5 String, 6 URL, 7 StopwatchSnapshot,
 * 8 ClockFormat, 9 ClockFace, 10 ArgbColor ("#AARRGGBB"), 11 timer.state.TimerAction,
 * 12 timer.state.TimerState, 13 CounterMode, 14 RecordRef, 15 RecordId, 16 DurationFormat
 * (an enum as its key).
 */
public final class Registry implements ValueAccessor {
    private static final LabelCodec LABELS = new LabelCodec();

    /** A RecordRef stored as the string of its id. */
    private static final ValueAccessor REFS = new ValueAccessor() {
        @Override
        public Object read(ValueReader reader) {
            // Reading through RecordId.parser makes a RecordRef's node exactly a RecordId's node,
            // so one can be read where the other was written.
            return new RecordRef((RecordId) RecordId.parser.read(reader));
        }

        @Override
        public void write(Object value, ValueWriter writer) {
            RecordId.parser.write(((RecordRef) value).recordId, writer);
        }
    };

    /**
     * Selects the branch in read and write; serialize numbers the same field differently, so one
     * instance's kind stands for different types in the two.
     */
    public final int kind;

    public Registry(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object read(ValueReader source) {
        Checks.checkNotNullParameter(source, "source");
        switch (this.kind) {
            case 0: {
                TaskRef ref = new TaskRef();
                ref.value = (RecordId) RecordId.parser.read(source);
                return ref;
            }
            case 1:
                return new DownloadInfo(source);
            case 2: {
                TaskSnapshot snapshot = new TaskSnapshot();
                snapshot.value = (RecordId) RecordId.parser.read(source);
                return snapshot;
            }
            case 3: {
                Duration soundDuration = (Duration) source.getTyped("d7kq", app.duration.DefaultHelper.DEFAULT_HELPER);
                Checks.checkNotNull(soundDuration);
                // A missing looping flag reads as false, because the null test comes before
                // unboxing; a missing volume falls back to 0. The duration, by contrast, is passed
                // to Checks.checkNotNull.
                Boolean looping = source.getBoolean("l3pw");
                return new SoundConfig((RecordRef) source.getTyped("s9fe", REFS), soundDuration,
                        looping != null && looping, source.getIntOrDefault("v2ny", 0));
            }
            case 4: {
                RecordRef link = (RecordRef) source.getTyped("k4ru", REFS);
                Checks.checkNotNull(link);
                // The link goes through Checks.checkNotNull, but the geometry is passed on without
                // a check.
                return new LinkEntry(link, (Coordinate) source.getTyped("g8mt", Coordinate.DESCRIPTOR));
            }
            case 5: {
                Double x = source.getDouble("x");
                Double y = source.getDouble("y");
                Double z = source.getDouble("z");
                Checks.checkNotNull(x);
                Checks.checkNotNull(y);
                Checks.checkNotNull(z);
                return new Coordinate(x, y, z);
            }
            case 6: {
                Long elapsed = source.getLong("e5lq");
                Checks.checkNotNull(elapsed);
                // Start and end are passed on without a check, as parseText does with empty parts;
                // only the elapsed time is checked.
                return new StopwatchSnapshot(source.getLong("s3tk"), source.getLong("n7dv"), elapsed);
            }
            case 7: {
                RecordId instrument = (RecordId) source.getTyped("i6zo", RecordId.parser);
                String condition = source.getString("c2wh");
                String action = source.getString("a8fy");
                Checks.checkNotNull(instrument);
                Checks.checkNotNull(condition);
                Checks.checkNotNull(action);
                return new Rule(instrument, condition, action);
            }
            case 8: {
                String title = source.getString("t4hb");
                ArgbColor color = (ArgbColor) source.getTyped("c5ol", ArgbColor.DEFAULT_SHADE);
                Checks.checkNotNull(title);
                Checks.checkNotNull(color);
                // The rule list is read with Rule.serializer and, unlike the title and colour, is
                // not checked.
                return new Section(title, color, (List) source.getListTyped("r1gs", Rule.serializer));
            }
            case 9: {
                Duration time = (Duration) source.getTyped("t9vb", app.duration.DefaultHelper.DEFAULT_HELPER);
                Duration duration = (Duration) source.getTyped("d3xe", app.duration.DefaultHelper.DEFAULT_HELPER);
                Checks.checkNotNull(time);
                Checks.checkNotNull(duration);
                // The linked timer is not checked; only the time and the duration are.
                return new TimerRecord(time, (RecordRef) source.getTyped("l6pa", REFS), duration);
            }
            case 11: {
                ItemRegistry registry = new ItemRegistry();
                Map items = source.getMap("jya8", FieldTypes.STRING_TYPE, MediaItemFactory.SERIALIZER);
                if (items != null) {
                    // The stored map is copied into a new HashMap that the registry owns; with no
                    // stored map, the registry keeps whatever items ItemRegistry starts with.
                    registry.items = new HashMap(items);
                }
                return registry;
            }
            case 12: {
                ConfigStore store = new ConfigStore();
                // The stored node is kept whole as the store's root, and write puts that same root
                // back.
                store.setRoot(source.getRoot());
                return store;
            }
            case 13: {
                String code = source.getString("n5ow");
                Date date = source.getDate("d1ya");
                String result = source.getString("r7ck");
                Checks.checkNotNull(code);
                Checks.checkNotNull(date);
                Checks.checkNotNull(result);
                // The stored code is turned back into an action by CODES_BY_LIST, the reverse of
                // write's event.name.code; details is the one field that is not checked.
                return new TimerEvent(TimerAction.CODES_BY_LIST.fromCode(code), source.getString("d6uj"), result, date);
            }
            case 14:
                return new EventRecord(source);
            case 15:
                return new TimerState(source);
            case 16: {
                Duration value = (Duration) source.getTyped("v0dr", app.duration.DefaultHelper.DEFAULT_HELPER);
                Checks.checkNotNull(value);
                String format = source.getString("f8kz");
                // A missing format key stays null; a stored key is looked up in BY_KEY, the
                // reverse of write's format.key.
                return new FormattedDuration(value, format != null ? (DurationFormat) DurationFormat.BY_KEY.get(format) : null);
            }
            case 17: {
                List events = source.getListTyped("e2qa", TimerState.CREATOR_ALT);
                Checks.checkNotNull(events);
                return new EventQueue(events);
            }
            case 18: {
                TimerEntry entry = new TimerEntry();
                // None of the five TimerEntry fields is checked, so each one is set to whatever
                // the reader returns.
                entry.entries = source.getList("k7tn");
                entry.schedule = (TextResolver) source.getTyped("n4cb", TextDefaults.fallback);
                entry.label = (Label) source.getTyped("l2ug", LABELS);
                entry.timestamp = source.getLong("c9re");
                entry.store = (RecordId) source.getTyped("s6hm", RecordId.parser);
                return entry;
            }
            case 19: {
                List items = source.getListTyped("i3ne", EntryRecord.COMPARATOR);
                Checks.checkNotNull(items);
                return new EntryList(items);
            }
            case 20:
                return new EntryRecord(source.getDate("d4wf"), (TimerEntry) source.getTyped("e9sl", TimerEntry.ORDER));
            case 21: {
                String code = source.getString("c1vx");
                Checks.checkNotNull(code);
                // Only the code is checked; the title and the URI are passed on without a check.
                return new Alert(code, source.getString("t8gq"), source.getUri("u5md"));
            }
            case 22:
                return new AlertList(source.getListTyped("a3kb", Alert.DEFAULT_ICON));
            case 23:
                return new TimedIntent(source);
            case 24: {
                BoardDraft draft = new BoardDraft();
                Boolean hidden = source.getBoolean("h2yt");
                // Missing flags read as false, by the same null test as kind 3.
                draft.hidden = hidden != null && hidden;
                draft.title = source.getString("t7bn");
                draft.subtitle = source.getString("s4pe");
                Long lastUpdated = source.getLong("u8vc");
                // The stored long is wrapped in a VersionNumber, whose number field write stores;
                // a missing value stays null.
                draft.lastUpdated = lastUpdated != null ? new VersionNumber(lastUpdated) : null;
                draft.items = source.getListTyped("i1dz", REFS);
                Boolean locked = source.getBoolean("l9qo");
                draft.locked = locked != null && locked;
                return draft;
            }
            default: {
                SharedHolder holder = new SharedHolder();
                // Under a key: the widget store reads the stored text back as a JSON object.
                holder.root = (RecordId) source.getTyped("r2wd", RecordId.parser);
                return holder;
            }
        }
    }

    @Override
    public final void write(Object value, ValueWriter builder) {
        Checks.checkNotNullParameter(builder, "builder");
        // Fetched once for the duration fields of kinds 3, 9 and 16.
        ValueAccessor durations = app.duration.DefaultHelper.DEFAULT_HELPER;
        switch (this.kind) {
            case 0:
                RecordId.parser.write(((TaskRef) value).value, builder);
                break;
            case 1: {
                DownloadInfo info = (DownloadInfo) value;
                // The keys DownloadInfo's reading constructor uses.
                builder.setString("h8du", info.id);
                builder.setString("tq2m", info.name);
                builder.setLong("bed7", info.size);
                // The file is stored as its path string.
                builder.setString("im4o", info.file.getPath());
                break;
            }
            case 2:
                RecordId.parser.write(((TaskSnapshot) value).value, builder);
                break;
            case 3: {
                SoundConfig sound = (SoundConfig) value;
                builder.setTyped(REFS, sound.source, "s9fe");
                builder.setTyped(durations, sound.soundDuration, "d7kq");
                builder.setBoolean("l3pw", sound.looping);
                builder.setInteger("v2ny", sound.volume);
                break;
            }
            case 4: {
                LinkEntry entry = (LinkEntry) value;
                // As a TaskRef, as plain link lists store theirs, so the linked record counts as
                // referenced and is kept.
                builder.setTyped(TaskRef.converter, Codec.wrap(entry.link), "k4ru");
                builder.setTyped(Coordinate.DESCRIPTOR, entry.geometry, "g8mt");
                break;
            }
            case 5: {
                Coordinate point = (Coordinate) value;
                builder.setDouble("x", point.x);
                builder.setDouble("y", point.y);
                builder.setDouble("z", point.z);
                break;
            }
            case 6: {
                StopwatchSnapshot clock = (StopwatchSnapshot) value;
                builder.setLong("s3tk", clock.startTime);
                builder.setLong("n7dv", clock.endTime);
                builder.setLong("e5lq", clock.elapsed);
                break;
            }
            case 7: {
                Rule rule = (Rule) value;
                builder.setTyped(RecordId.parser, rule.instrument, "i6zo");
                builder.setString("c2wh", rule.condition);
                builder.setString("a8fy", rule.action);
                break;
            }
            case 8: {
                Section section = (Section) value;
                builder.setString("t4hb", section.title);
                builder.setTyped(ArgbColor.DEFAULT_SHADE, section.color, "c5ol");
                builder.setList("r1gs", section.items, Rule.serializer);
                break;
            }
            case 9: {
                TimerRecord entry = (TimerRecord) value;
                builder.setTyped(durations, entry.time, "t9vb");
                builder.setTyped(REFS, entry.timer, "l6pa");
                builder.setTyped(durations, entry.duration, "d3xe");
                break;
            }
            case 11:
                // ValueWriter.setMap writes under "jya8", where read looks.
                builder.setMap(((ItemRegistry) value).items);
                break;
            case 12:
                builder.setRoot(((ConfigStore) value).root);
                break;
            case 13: {
                TimerEvent event = (TimerEvent) value;
                builder.setString("n5ow", event.name.code);
                builder.setDate("d1ya", event.date);
                builder.setString("d6uj", event.details);
                builder.setString("r7ck", event.result);
                break;
            }
            case 14: {
                EventRecord record = (EventRecord) value;
                // The keys EventRecord's reading constructor uses.
                builder.setString("iqs6", record.type.code);
                builder.setDate("n6cy", record.date);
                builder.setTyped(ConfigStore.ARRAY_ADAPTER, record.extras, "c76t");
                break;
            }
            case 15: {
                TimerState state = (TimerState) value;
                // The keys TimerState's reading constructor uses.
                builder.setString("n2zc", state.type.code);
                builder.setTyped(RecordId.parser, state.category, "vt6m");
                builder.setTyped(TriggerTypes.SERIALIZER, state.trigger, "qy1o");
                builder.setString("f5bv", state.uuid);
                builder.setTyped(ConfigStore.ARRAY_ADAPTER, state.extras, "xa7p");
                break;
            }
            case 16: {
                FormattedDuration formatted = (FormattedDuration) value;
                builder.setTyped(durations, formatted.value, "v0dr");
                // A null format writes a null string, which read then takes as no format.
                builder.setString("f8kz", formatted.format != null ? formatted.format.key : null);
                break;
            }
            case 17:
                builder.setList("e2qa", ((EventQueue) value).events, TimerState.CREATOR_ALT);
                break;
            case 18: {
                TimerEntry entry = (TimerEntry) value;
                // entries is written with setCollection and read back with getList.
                builder.setCollection("k7tn", entry.entries);
                builder.setTyped(TextDefaults.fallback, entry.schedule, "n4cb");
                builder.setTyped(LABELS, entry.label, "l2ug");
                builder.setLong("c9re", entry.timestamp);
                builder.setTyped(RecordId.parser, entry.store, "s6hm");
                break;
            }
            case 19:
                builder.setList("i3ne", ((EntryList) value).items, EntryRecord.COMPARATOR);
                break;
            case 20: {
                EntryRecord record = (EntryRecord) value;
                builder.setDate("d4wf", record.date);
                builder.setTyped(TimerEntry.ORDER, record.entry, "e9sl");
                break;
            }
            case 21: {
                Alert alert = (Alert) value;
                builder.setString("c1vx", alert.code);
                builder.setString("t8gq", alert.title);
                builder.setUri(alert.uri, "u5md");
                break;
            }
            case 22:
                builder.setList("a3kb", ((AlertList) value).alerts, Alert.DEFAULT_ICON);
                break;
            case 23: {
                TimedIntent timed = (TimedIntent) value;
                // The keys TimedIntent's reading constructor uses; the intent goes as its URI.
                builder.setDate("qbr2", timed.date);
                builder.setString("ym4e", timed.intent.toUri(0));
                break;
            }
            case 24: {
                BoardDraft draft = (BoardDraft) value;
                builder.setBoolean("h2yt", draft.hidden);
                builder.setString("t7bn", draft.title);
                builder.setString("s4pe", draft.subtitle);
                // A null lastUpdated writes null, which read's null check turns back into no
                // version.
                builder.setLong("u8vc", draft.lastUpdated != null ? draft.lastUpdated.number : null);
                builder.setList("i1dz", draft.items, REFS);
                builder.setBoolean("l9qo", draft.locked);
                break;
            }
            // Kind 25 and every kind not listed write a SharedHolder's root id, matching the
            // default branch of read.
            default:
                builder.setTyped(RecordId.parser, ((SharedHolder) value).root, "r2wd");
                break;
        }
    }

    public final Object decode(ValueReader source) {
        return read(source);
    }

    public final void encode(Object value, ValueWriter builder) {
        write(value, builder);
    }

    /** The plain value a TypedPayload keeps for the value, by this registry's kind. */
    public final Serializable serialize(Object value) {
        Checks.checkNotNullParameter(value, "value");
        switch (this.kind) {
            case 4:
                // The Duration is kept as its millisecond count, so a 90-second duration becomes
                // 90000.
                return ((Duration) value).millis;
            case 6:
                // A URL is kept as its text form.
                return value.toString();
            case 7: {
                StopwatchSnapshot clock = (StopwatchSnapshot) value;
                // The three parts go under fixed keys; a null start or end stays as a null entry,
                // which HashMap allows.
                HashMap map = new HashMap();
                map.put("start", clock.startTime);
                map.put("end", clock.endTime);
                map.put("elapsed", clock.elapsed);
                return map;
            }
            // This kind and those below it keep an enum-like value as its key or code string
            // rather than as the object.
            case 8:
                return ((ClockFormat) value).key;
            case 9:
                return ((ClockFace) value).key;
            case 10:
                return ((ArgbColor) value).toString();
            case 11:
                return ((timer.state.TimerAction) value).actionKey;
            case 12:
                return ((timer.state.TimerState) value).stateKey;
            case 13:
                return ((CounterMode) value).code;
            case 14:
                // A RecordRef and a bare RecordId give the same string, so the kept value no
                // longer tells the two apart.
                return ((RecordRef) value).recordId.rawValue;
            case 15:
                return ((RecordId) value).rawValue;
            case 16:
                return ((DurationFormat) value).key;
            // A value of an unlisted kind that is not Serializable fails the cast with
            // ClassCastException.
            default:
                // 0 Boolean, 1 Double, 2 Float, 3 Integer and 5 String are kept as they are.
                return (Serializable) value;
        }
    }
}
