/*
 * Lays intervals end to end: each entry of cumulativeTimes is the point where its interval ends,
 * and total is the last end, or zero for an empty list.
 */
package app.model3;

import app.duration.Duration;
import java.util.ArrayList;
import java.util.List;
import timer3.TimerEntryHolder;
import util.Checks;

public final class Timeline {
   public final List cumulativeTimes;
   public final List intervals;
   public final Duration total;

   /**
    * Relies on the caller to pass lists that agree in length and in their sums; nothing is
    * recomputed.
    */
   public Timeline(ArrayList intervals, ArrayList cumulativeTimes, Duration total) {
      this.intervals = intervals;
      this.cumulativeTimes = cumulativeTimes;
      this.total = total;
   }

   public Timeline(List intervals) {
      Checks.checkNotNullParameter(intervals, "mIntervals");
      this.intervals = intervals;
      ArrayList ends = new ArrayList<>();
      // running sum of the interval durations; each entry is the end time of its interval
      Duration end = Duration.ZERO;
      for (TimerEntryHolder holder : (List<TimerEntryHolder>) intervals) {
         end = end.plus(holder.entry.time);
         ends.add(end);
      }

      this.cumulativeTimes = ends;
      this.total = end;
   }

   /**
    * Subtracts the interval's own duration from its end; with durations 5, 3 and 2 the ends are 5,
    * 8 and 10, so startOf(1) is 8 minus 3, which gives 5.
    */
   public final Duration startOf(int index) {
      return ((Duration) cumulativeTimes.get(index)).minus(((TimerEntryHolder) intervals.get(index)).entry.time);
   }
}
