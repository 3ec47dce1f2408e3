/*
 * Builds a reminder item either from explicit values or from a ValueReader, where each field falls
 * back to a default when its key is missing or null. The explicit constructor rejects a null time,
 * color, name or note but accepts a null style.
 */
package app.model3;

import app.duration.DefaultHelper;
import app.duration.Duration;
import app.plugin.ColorStateHelper;
import app.rd.ValueReader;
import color.ArgbColor;
import sound.SoundConfig;
import util.Checks;

public final class Reminder implements Item {
   public final ArgbColor color;
   public final Duration time;
   public final String name;
   public final int level;
   public final SoundConfig style;
   public final String note;

   public Reminder(Duration time, ArgbColor color, String name, int level, SoundConfig style, String note) {
      Checks.checkNotNullParameter(time, "time");
      Checks.checkNotNullParameter(color, "color");
      Checks.checkNotNullParameter(name, "name");
      Checks.checkNotNullParameter(note, "note");
      this.time = time;
      this.color = color;
      this.name = name;
      this.level = level;
      this.style = style;
      this.note = note;
   }

   public Reminder(ValueReader source) {
      // Arguments are evaluated left to right, so the null check on source in storedTime runs
      // before any other read; name and note default to empty and level defaults to 1.
      this(storedTime(source), storedColor(source), source.getStringOrDefault("r5gp", ""),
            source.getIntOrDefault("on2u", 1), ColorStateHelper.readSoundConfig(source, "qb2t", "c3tv", "w9h3"),
            source.getStringOrDefault("cn9e", ""));
   }

   private static Duration storedTime(ValueReader source) {
      Checks.checkNotNullParameter(source, "source");
      Duration storedTime = (Duration) source.getTyped("le0s", DefaultHelper.DEFAULT_HELPER);
      return storedTime == null ? Duration.ZERO : storedTime;
   }

   private static ArgbColor storedColor(ValueReader source) {
      ArgbColor storedColor = (ArgbColor) source.getTyped("m6de", ArgbColor.DEFAULT_SHADE);
      // A null typed read yields ArgbColor.TRANSPARENT instead of null, which the main constructor
      // would reject.
      return storedColor == null ? ArgbColor.TRANSPARENT : storedColor;
   }
}
