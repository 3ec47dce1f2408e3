/*
 * Wraps a Duration as a Value; the constructor rejects a null time through Checks.
 */
package app.model2;

import app.duration.Duration;

import util.Checks;

public final class TimeValue implements Value {

  public final Duration time;

  public TimeValue(Duration time) {
    Checks.checkNotNullParameter(time, "time");
    this.time = time;
  }
}
