/*
 * Reads and writes interval-style timers and their nested items as config nodes. The variant's
 * kind selects the IntervalTimer or SteppedTimer tag family. parseTimer and writeTimer handle the
 * top-level timer: they check the tag, fill a ConfigRequest, and pass each Item child to the item
 * codec of the same kind. parse and write, run as an ItemCodec, handle those items recursively. A
 * group becomes a TimerList and an entry becomes a Timer. The static tags and registries are
 * shared with the other codec classes. Loading needs a ConfigMapper as ctx, because record keys
 * and default alerts are read from it.
 */
package app.codec2;

import app.analytics2.SessionEventHandler;
import app.config2.ConfigContext;
import app.config2.ConfigMapper;
import app.config2.ConfigNode;
import app.duration.Duration;
import app.duration.DurationFormat;
import app.icons.Resource;
import app.link.LinkRecordResolver;
import app.model3.ConfigRequest;
import app.model3.IntervalTimer;

import util.Checks;

import codec.Codec;
import codec.ValueKeys;

import color.ArgbColor;

import errors.Failures;

import records.RecordId;

import registry.EnumRegistry;

import codec.RuleCodec;

import collections.EmptyItems;
import shared.TypeTag;

import sound.SoundConfig;

import stopwatch.StopwatchSnapshot;

import timer3.Timer;
import timer3.TimerContract;
import timer3.TimerItem;
import timer3.TimerList;

import java.io.IOException;
import java.util.List;

public abstract class TimerCodecBase implements Codec {
    /**
     * Codec for the Clock field. The lap codecs also use it for their stopwatch snapshot.
     */
    public static final EnumRegistry clockSerializer;
    public static final TypeTag eightType;
    public static final TypeTag elevenType;
    public static final TypeTag fifteenType;
    public static final TypeTag fiveType;
    public static final EnumRegistry fiveSerializer;
    public static final TypeTag fourType;
    public static final TypeTag fourteenType;
    /**
     * Tag used to decode and encode Icon fields, both here and in LapTimerCodecBase.
     */
    public static final TypeTag iconType;
    public static final TypeTag nineType;
    public static final TypeTag oneType;
    public static final TypeTag sevenType;
    public static final TypeTag sixType;
    public static final EnumRegistry sixSerializer;
    public static final TypeTag tenType;
    public static final TypeTag thirteenType;
    public static final TypeTag threeType;
    public static final EnumRegistry threeSerializer;
    public static final TypeTag twoType;
    public static final EnumRegistry twoSerializer;
    /**
     * Tag passed with every Alert field written by these codecs.
     */
    public static final TypeTag zeroType;

    public TimerCodecBase() {
        super();
    }

    /**
     * Builds a single Timer from an entry or item node. Time and Color are required, and Label
     * defaults to the empty string. Repeats defaults to 1 when absent; for example "Repeats" = "3"
     * gives count 3. A non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public static Timer parseEntry(ConfigNode source, ConfigContext ctx) {
        Timer timer = new Timer();
        Duration time = (Duration) source.resolveFirstText("Time", ValueKeys.TIME);
        if (time == null) {
            Failures.missingValue("v9m1");
            throw null;
        }
        timer.time = time;
        ArgbColor color = (ArgbColor) source.resolveFirstText("Color", ValueKeys.COLOR);
        if (color == null) {
            Failures.missingValue("xdg2");
            throw null;
        }
        timer.color = color;
        String label = source.getFirstText("Label");
        timer.name = label == null ? "" : label;
        String repeats = source.getFirstText("Repeats");
        timer.count = repeats != null ? Integer.parseInt(repeats) : 1;
        // The alert is created fresh from the load context and is not read from the node. ctx must
        // be a ConfigMapper, or the cast fails.
        timer.finishAlert = ((ConfigMapper) ctx).defaults.createRecord();
        return timer;
    }

    @Override  // codec.Codec
    public Object parse(ConfigNode source, ConfigContext ctx) {
        Checks.checkNotNullParameter(source, "source");
        Checks.checkNotNullParameter(ctx, "ctx");
        String className = source.getClassName();
        // parse and write cast this to ItemCodec, so these two methods serve item nodes only, not
        // top-level timers.
        int kind = ((ItemCodec) this).kind;
        String groupTag;
        switch (kind) {
            case 0:
                groupTag = "IntervalTimer.IntervalGroup";
                break;
            default:
                groupTag = "SteppedTimer.IntervalGroup";
                break;
        }
        Object result;
        if (Checks.areEqual(className, groupTag)) {
            TimerList list = new TimerList();
            result = list;
            // Children are parsed with this same codec, so nested groups keep the parent's kind
            // and can nest to any depth.
            List items = source.mapAll("Item", this, ctx);
            // A group with no Item children ends up with the shared empty list instead of null.
            list.items = items == null ? EmptyItems.VALUE : items;
            String repeats = source.getFirstText("Repeats");
            list.repeat = repeats != null ? Integer.parseInt(repeats) : 1;
        } else {
            String entryTag;
            switch (kind) {
                case 0:
                    entryTag = "IntervalTimer.IntervalEntry";
                    break;
                default:
                    entryTag = "SteppedTimer.IntervalEntry";
                    break;
            }
            // Both the IntervalEntry and IntervalItem names (or their stepped counterparts) are
            // accepted and parsed the same way. This check only rejects names that match neither.
            if (!Checks.areEqual(className, entryTag)) {
                String itemTag;
                switch (kind) {
                    case 0:
                        itemTag = "IntervalTimer.IntervalItem";
                        break;
                    default:
                        itemTag = "SteppedTimer.IntervalItem";
                        break;
                }
                if (!Checks.areEqual(className, itemTag)) {
                    Failures.unexpectedType(className == null ? "-" : className, "l7zn");
                    throw null;
                }
            }
            result = parseEntry(source, ctx);
        }
        return result;
    }

    @Override  // codec.Codec
    public void write(Object obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException {
        TimerItem item = (TimerItem) obj;
        Checks.checkNotNullParameter(item, "obj");
        Checks.checkNotNullParameter(builder, "builder");
        Checks.checkNotNullParameter(ctx, "ctx");
        if (item instanceof TimerList) {
            TimerList list = (TimerList) item;
            String groupTag;
            switch (((ItemCodec) this).kind) {
                case 0:
                    groupTag = "IntervalTimer.IntervalGroup";
                    break;
                default:
                    groupTag = "SteppedTimer.IntervalGroup";
                    break;
            }
            builder.writeClassAttribute(groupTag);
            // Each child goes through this codec again, mirroring the recursive mapAll in parse.
            for (TimerItem child : (List<TimerItem>) list.items) {
                builder.encodeField("Item", child, this, ctx);
            }
            // The repeat count is written as a decimal string, for example 2 becomes "2", which
            // parse reads back with Integer.parseInt.
            builder.encodeStringField("Repeats", String.valueOf(list.repeat));
        } else if (item instanceof Timer) {
            Timer timer = (Timer) item;
            String entryTag;
            switch (((ItemCodec) this).kind) {
                case 0:
                    entryTag = "IntervalTimer.IntervalEntry";
                    break;
                default:
                    entryTag = "SteppedTimer.IntervalEntry";
                    break;
            }
            builder.writeClassAttribute(entryTag);
            builder.encodeObjectField("Time", timer.time, ValueKeys.TIME);
            builder.encodeObjectField("Color", timer.color, ValueKeys.COLOR);
            builder.encodeStringField("Label", timer.name);
            RuleCodec rules = SoundConfig.POOL;
            // An Alert field is written from the timer's finish alert, although parseEntry never
            // reads it back and creates a new alert from the context defaults.
            builder.encodeField("Alert", RuleCodec.fromAlert(timer.finishAlert), zeroType, ctx);
            // The count is written last, again as a decimal string that parseEntry reads back.
            builder.encodeStringField("Repeats", String.valueOf(timer.count));
        }
    }

    /**
     * Loads a top-level interval or stepped timer. The tag must match the kind, and Key and Color
     * are required. Color fills level, Label (default "") fills appId, and Icon fills clientInfo.
     * Item children are parsed by the item codec of the same kind. The settings, sample rate and
     * both modes are reset to defaults. The new record id is registered under Key before the timer
     * is wrapped in an IntervalTimer.
     */
    public IntervalTimer parseTimer(ConfigNode source, ConfigContext ctx) {
        Checks.checkNotNullParameter(source, "source");
        Checks.checkNotNullParameter(ctx, "ctx");
        String className = source.getClassName();
        // This cast means parseTimer and writeTimer only work when called on a TimerCodec.
        int kind = ((TimerCodec) this).kind;
        String timerTag;
        switch (kind) {
            case 0:
                timerTag = "IntervalTimer";
                break;
            default:
                timerTag = "SteppedTimer";
                break;
        }
        if (!Checks.areEqual(className, timerTag)) {
            String actual = source.getClassName();
            Failures.unexpectedType(actual == null ? "-" : actual, "h8pj");
            throw null;
        }
        String key = source.getFirstText("Key");
        if (key == null) {
            Failures.missingValue("gwt1");
            throw null;
        }
        ConfigRequest config = new ConfigRequest();
        ArgbColor color = (ArgbColor) source.resolveFirstText("Color", ValueKeys.COLOR);
        if (color == null) {
            Failures.missingValue("rx3a");
            throw null;
        }
        config.level = color;
        String label = source.getFirstText("Label");
        config.appId = label == null ? "" : label;
        config.clientInfo = (Resource) source.applyToFirst("Icon", iconType, ctx);
        ItemCodec itemCodec;
        switch (kind) {
            case 0:
                itemCodec = TimerCodecs.intervalItemSerializer;
                break;
            default:
                itemCodec = TimerCodecs.steppedItemSerializer;
                break;
        }
        // Items must use the matching item codec, so IntervalTimer children expect
        // IntervalTimer.Interval* tags and SteppedTimer children expect SteppedTimer.Interval*
        // tags.
        config.entries = source.mapAll("Item", itemCodec, ctx);
        DurationFormat.PARSER.getClass();
        config.settings = DurationFormat.DEFAULT;
        // The flag is keyed by "vOvertime" in the node's raw data. Its presence sets enabled to
        // false and its absence sets it to true; only the key is checked, not its value.
        // writeTimer reports the inverse through reportOvertime.
        String overtimeKey = "v".concat("Overtime");
        config.enabled = !source.getData().containsKey(overtimeKey);
        config.metadata = (StopwatchSnapshot) source.resolveFirstText("Clock", clockSerializer);
        config.sampleRate = 0;
        // Both modes start at zero duration on every load.
        config.secondaryMode = config.primaryMode = Duration.ZERO;
        RecordId recordId = config.createInfo();
        ((ConfigMapper) ctx).recordsByKey.put(key, recordId);
        return new IntervalTimer(config);
    }

    /**
     * Writes the fields in the order Key, Color, Label, Icon, Items, overtime flag, Clock.
     * Subclasses may append fields afterwards, as TimerCodec does with Alert.
     */
    public void writeTimer(TimerContract obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException {
        Checks.checkNotNullParameter(obj, "obj");
        Checks.checkNotNullParameter(builder, "builder");
        Checks.checkNotNullParameter(ctx, "ctx");
        ConfigRequest config = (ConfigRequest) ((IntervalTimer) obj).entity;
        int kind = ((TimerCodec) this).kind;
        String timerTag;
        switch (kind) {
            case 0:
                timerTag = "IntervalTimer";
                break;
            default:
                timerTag = "SteppedTimer";
                break;
        }
        builder.writeClassAttribute(timerTag);
        builder.encodeStringField("Key", ctx.keyFor(config.createInfo()));
        builder.encodeObjectField("Color", config.level, ValueKeys.COLOR);
        builder.encodeStringField("Label", config.appId);
        builder.encodeField("Icon", config.clientInfo, iconType, ctx);
        List entries = config.entries;
        // A null entry list writes no Item fields, and parseTimer then gets whatever mapAll
        // returns for zero children.
        if (entries != null) {
            for (TimerItem entry : (List<TimerItem>) entries) {
                ItemCodec itemCodec;
                // The codec is chosen by the same kind as the timer tag, so written items carry
                // the matching tag family.
                switch (kind) {
                    case 0:
                        itemCodec = TimerCodecs.intervalItemSerializer;
                        break;
                    default:
                        itemCodec = TimerCodecs.steppedItemSerializer;
                        break;
                }
                builder.encodeField("Item", entry, itemCodec, ctx);
            }
        }
        // Passes the inverse of enabled, so a timer loaded with the overtime key reports overtime
        // again.
        builder.reportOvertime(!config.enabled);
        builder.encodeObjectField("Clock", config.metadata, clockSerializer);
    }

    static {
        // Each tag and registry is created once here and shared by every codec instance that
        // refers to it.
        zeroType = new TypeTag(0);
        twoType = new TypeTag(2);
        threeType = new TypeTag(3);
        oneType = new TypeTag(1);
        fourType = new TypeTag(4);
        fiveType = new TypeTag(5);
        sevenType = new TypeTag(7);
        sixType = new TypeTag(6);
        threeSerializer = new EnumRegistry(3);
        twoSerializer = new EnumRegistry(2);
        clockSerializer = new EnumRegistry(4);
        eightType = new TypeTag(8);
        sixSerializer = new EnumRegistry(6);
        fiveSerializer = new EnumRegistry(5);
        nineType = new TypeTag(9);
        tenType = new TypeTag(10);
        elevenType = new TypeTag(11);
        iconType = new TypeTag(12);
        thirteenType = new TypeTag(13);
        fourteenType = new TypeTag(14);
        fifteenType = new TypeTag(15);
    }
}
