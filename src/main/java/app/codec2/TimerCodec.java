/*
 * Specialises the timer codec for the interval and stepped variants. Kind 0 is the IntervalTimer
 * codec and kind 1 is the SteppedTimer codec, as TimerCodecs sets up. parse and write route to
 * parseTimer and writeTimer. Those run the base logic and then add variant behaviour. A stepped
 * timer is always loaded paused, and an interval timer gets an extra Alert field after the base
 * fields, taken from its first item.
 */
package app.codec2;

import app.analytics2.SessionEventHandler;
import app.callback.AlertConfig;
import app.config2.ConfigContext;
import app.config2.ConfigNode;
import app.link.LinkRecordResolver;
import app.model3.ConfigRequest;
import app.model3.IntervalTimer;

import util.Checks;

import codec.RuleCodec;

import collections.ListUtils;

import sound.SoundConfig;

import timer3.Timer;
import timer3.TimerContract;
import timer3.TimerEntryHolder;

import java.io.IOException;

public final class TimerCodec extends TimerCodecBase {
    public final int kind;

    public TimerCodec(int kind) {
        this.kind = kind;
    }

    @Override  // app.codec2.TimerCodecBase
    public final Object parse(ConfigNode source, ConfigContext ctx) {
        // Both branches call the same method, so this switch is the same for every kind.
        switch (this.kind) {
            case 1:
                return this.parseTimer(source, ctx);
            default:
                return this.parseTimer(source, ctx);
        }
    }

    @Override  // app.codec2.TimerCodecBase
    public final void write(Object obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException {
        switch (this.kind) {
            case 0:
                this.writeTimer((TimerContract) obj, builder, ctx);
                return;
            default:
                this.writeTimer((TimerContract) obj, builder, ctx);
                return;
        }
    }

    @Override  // app.codec2.TimerCodecBase
    public final IntervalTimer parseTimer(ConfigNode source, ConfigContext ctx) {
        // Kind 1 (stepped) runs the base parse and then marks the loaded ConfigRequest as paused.
        // Other kinds return the base result unchanged.
        switch (this.kind) {
            case 1: {
                Checks.checkNotNullParameter(source, "source");
                Checks.checkNotNullParameter(ctx, "ctx");
                IntervalTimer timer = super.parseTimer(source, ctx);
                ((ConfigRequest) timer.entity).paused = true;
                return timer;
            }
            default:
                return super.parseTimer(source, ctx);
        }
    }

    @Override  // app.codec2.TimerCodecBase
    public final void writeTimer(TimerContract obj, SessionEventHandler builder, LinkRecordResolver ctx) throws IOException {
        // Kind 0 (interval) appends the Alert field after everything the base writer emits. The
        // stepped variant writes only the base fields.
        switch (this.kind) {
            case 0: {
                Checks.checkNotNullParameter(obj, "obj");
                Checks.checkNotNullParameter(builder, "builder");
                Checks.checkNotNullParameter(ctx, "ctx");
                super.writeTimer(obj, builder, ctx);
                // Only the first item is examined. An empty item list gives null here, and so does
                // a first item that holds no Timer entry.
                TimerEntryHolder first = (TimerEntryHolder) ListUtils.firstOrNull(((IntervalTimer) obj).getItems());
                SoundConfig alert = null;
                Timer entry;
                AlertConfig finishAlert;
                // With no first holder, no entry in it, or no finish alert on that entry, alert
                // stays null.
                if (first != null && (entry = first.entry) != null) {
                    finishAlert = entry.finishAlert;
                } else {
                    finishAlert = null;
                }
                if (finishAlert != null) {
                    RuleCodec rules = SoundConfig.POOL;
                    alert = RuleCodec.fromAlert(finishAlert);
                }
                // encodeField receives null when no alert was found.
                builder.encodeField("Alert", alert, TimerCodecBase.zeroType, ctx);
                return;
            }
            default:
                super.writeTimer(obj, builder, ctx);
                return;
        }
    }
}
