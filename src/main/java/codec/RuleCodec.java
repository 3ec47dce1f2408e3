/*
 * serializer switches on the kind fixed at construction. The statics need no instance and all come
 * down to fromAlert, which copies four alert fields into a new SoundConfig.
 */
package codec;

import app.callback.AlertConfig;

import app.links.Coordinate;

import app.rules.Section;

import model.DownloadInfo;

import registry.Registry;

import sound.SoundConfig;

import util.Checks;

/**
 * The companion of a stored type, picked by kind: it hands out the type's serializer (15
 * DownloadInfo, 16 SoundConfig, 19 Coordinate, 27 Section). The statics turn an alert setting into
 * the SoundConfig stored in its place; SoundConfig.build turns it back.
 */
public final class RuleCodec {
    public final int kind;

    /**
     * The second argument is not read; only kind is kept.
     */
    public RuleCodec(int kind, int unused) {
        this.kind = kind;
    }

    public final Registry serializer() {
        switch (this.kind) {
            case 15:
                return DownloadInfo.converter;
            case 16:
                return SoundConfig.BUFFER;
            case 19:
                return Coordinate.DESCRIPTOR;
            // Every kind other than 15, 16 and 19, including 27 and unknown ones, gets Section's
            // serializer.
            default:
                return Section.serializer;
        }
    }

    /** The sound setting of the alert: its ringtone, sound duration, vibration and extra minutes. */
    public static SoundConfig fromAlert(AlertConfig alert) {
        Checks.checkNotNullParameter(alert, "alert");
        return new SoundConfig(alert.getRingtone(), alert.getSoundDuration(), alert.getVibrate(), alert.getExtraMinutes());
    }

    /**
     * fromRule, fromConfig, toSound and decodeSound all just call fromAlert, so each builds its
     * SoundConfig the same way.
     */
    public static SoundConfig fromRule(AlertConfig alert) {
        return fromAlert(alert);
    }

    public static SoundConfig fromConfig(AlertConfig alert) {
        return fromAlert(alert);
    }

    public static SoundConfig toSound(AlertConfig alert) {
        return fromAlert(alert);
    }

    public static SoundConfig decodeSound(AlertConfig alert) {
        return fromAlert(alert);
    }
}
