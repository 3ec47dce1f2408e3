/*
 * Immutable bundle of the display values that TimerView.applyState picks per phase and copies into
 * a TimerItemView.
 */
package app.dial;

import app.duration.Duration;

public final class TimerState {
   public final boolean started;
   public final Duration time;
   public final boolean timeDynamic;
   /**
    * stateText, stateColor and markText may be null; applyState passes them to the item view
    * unchanged.
    */
   public final String stateText;
   public final Integer stateColor;
   public final String markText;

   // The trailing int is not used.
   public TimerState(boolean started, Duration time, boolean timeDynamic, String stateText, Integer stateColor, String markText, int unused) {
      this.started = started;
      this.time = time;
      this.timeDynamic = timeDynamic;
      this.stateText = stateText;
      this.stateColor = stateColor;
      this.markText = markText;
   }
}
