/*
 * Holds an immutable snapshot of one item's display values: enabled flag, ratio, time, flag,
 * label, state color, an opaque payload and its position. Position is the last constructor
 * argument but is declared as the first field.
 */
package app.view;

import app.duration.Duration;

public final class ItemState {

  public final int position;

  public final boolean enabled;

  public final double ratio;
  public final Duration time;
  public final boolean flag;

  public final String label;

  public final Integer stateColor;
  public final Object payload;

  public ItemState(
      boolean enabled,
      double ratio,
      Duration time,
      boolean flag,
      String label,
      Integer stateColor,
      Object payload,
      int position) {
    this.position = position;
    this.enabled = enabled;
    this.ratio = ratio;
    this.time = time;
    this.flag = flag;
    this.label = label;
    this.stateColor = stateColor;
    this.payload = payload;
  }
}
