/*
 * Converts one stopwatch-style timer between a config node and a StopwatchController. The tag is
 * LapTimer for kind 0 and Stopwatch for any other kind. parse checks the tag and requires Key and
 * Color. It fills a TimerState with an optional label, icon and clock snapshot, then registers
 * that state's record id under Key in the ConfigMapper context. write emits the same fields from
 * the controller's entity in the order Key, Color, Label, Icon, Clock. Both methods cast this to
 * LapTimerCodec, so they work only through that subclass.
 */
package app.codec2;

import app.analytics2.SessionEventHandler;
import app.config2.ConfigContext;
import app.config2.ConfigMapper;
import app.config2.ConfigNode;
import app.icons.Resource;
import app.link.LinkRecordResolver;
import app.timer4.StopwatchController;
import app.timer4.TimerState;
import app.work.WorkStateContract;

import util.Checks;

import codec.Codec;
import codec.ValueKeys;

import color.ArgbColor;

import errors.Failures;

import records.RecordId;

import stopwatch.StopwatchSnapshot;

import java.io.IOException;

public abstract class LapTimerCodecBase implements Codec {
    public LapTimerCodecBase() {
        super();
    }

    @Override  // codec.Codec
    public final Object parse(ConfigNode source, ConfigContext ctx) {
        Checks.checkNotNullParameter(source, "source");
        Checks.checkNotNullParameter(ctx, "ctx");
        String className = source.getClassName();
        String entryTag;
        // The expected tag comes from the kind, so a LapTimer codec rejects a Stopwatch node and a
        // Stopwatch codec rejects a LapTimer node.
        switch (((LapTimerCodec) this).kind) {
            case 0:
                entryTag = "LapTimer";
                break;
            default:
                entryTag = "Stopwatch";
                break;
        }
        if (!Checks.areEqual(className, entryTag)) {
            String actual = source.getClassName();
            // The reported type is "-" when the node has no class name.
            Failures.unexpectedType(actual == null ? "-" : actual, "kf68");
            throw null;
        }
        String key = source.getFirstText("Key");
        if (key == null) {
            Failures.missingValue("pu9h");
            throw null;
        }
        TimerState timerState = new TimerState();
        ArgbColor color = (ArgbColor) source.resolveFirstText("Color", ValueKeys.COLOR);
        if (color == null) {
            Failures.missingValue("y16a");
            throw null;
        }
        timerState.color = color;
        String label = source.getFirstText("Label");
        // A missing Label is not an error and becomes the empty string.
        timerState.name = label == null ? "" : label;
        // Icon is optional and is decoded through the shared iconType tag with the same ctx.
        timerState.icon = (Resource) source.applyToFirst("Icon", TimerCodecBase.iconType, ctx);
        // Laps and the completed flag are reset on load, so neither comes from the node.
        timerState.laps = null;
        // Clock may be absent, and the stopwatch snapshot then stays null.
        timerState.timeline = (StopwatchSnapshot) source.resolveFirstText("Clock", TimerCodecBase.clockSerializer);
        timerState.completed = false;
        // The Key from the file is mapped to the newly created record id, so other nodes loaded
        // with this ConfigMapper can resolve it. A repeated Key overwrites the earlier mapping in
        // recordsByKey.
        RecordId recordId = timerState.createInfo();
        ((ConfigMapper) ctx).recordsByKey.put(key, recordId);
        return new StopwatchController(timerState);
    }

    @Override  // codec.Codec
    public final void write(Object obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException {
        WorkStateContract contract = (WorkStateContract) obj;
        Checks.checkNotNullParameter(contract, "obj");
        Checks.checkNotNullParameter(builder, "builder");
        Checks.checkNotNullParameter(ctx, "ctx");
        // The controller's entity must be a TimerState, the type that parse builds.
        TimerState state = (TimerState) ((StopwatchController) contract).entity;
        String entryTag;
        switch (((LapTimerCodec) this).kind) {
            case 0:
                entryTag = "LapTimer";
                break;
            default:
                entryTag = "Stopwatch";
                break;
        }
        builder.writeClassAttribute(entryTag);
        // The written key comes from the link resolver for this state's record id, not from the
        // Key it was loaded with.
        builder.encodeStringField("Key", ctx.keyFor(state.createInfo()));
        builder.encodeObjectField("Color", state.color, ValueKeys.COLOR);
        builder.encodeStringField("Label", state.name);
        builder.encodeField("Icon", state.icon, TimerCodecBase.iconType, ctx);
        builder.encodeObjectField("Clock", state.timeline, TimerCodecBase.clockSerializer);
    }
}
