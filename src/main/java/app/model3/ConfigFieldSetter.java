/*
 * Stores each value it receives into one field of the ConfigRequest held as the owner
 * IntervalTimer's entity, with the index given at construction choosing the field. accept casts
 * the argument to that field's type, checks it is not null (except for clientInfo), assigns it and
 * returns Unit. Index 4 also hands the same list to the owner's intervals object. Index 1 and any
 * index outside 0 to 6 go through setField.
 */
package app.model3;

import app.duration.DurationFormat;
import app.icons.Resource;

import util.Checks;

import color.ArgbColor;

import com.google.android.gms.internal.measurement.q5_2;

import kotlin.Unit;

import functions.Consumer;

import java.util.List;

import lambdas.BaseCallback;

public final class ConfigFieldSetter extends BaseCallback implements Consumer {
  public final int index;
  public final IntervalTimer owner;
  
  public ConfigFieldSetter(IntervalTimer intervalTimer, int i) {
    super(1);
    this.index = i;
    this.owner = intervalTimer;
  }
  
  /**
   * Only index 1 writes appId; every other index writes appVersion, which is how the unlisted
   * indexes in accept reach that field.
   */
  public final void setField(String value) {
    int i = this.index;
    IntervalTimer intervalTimer = this.owner;
    switch (i) {
      case 1:
        Checks.checkParameterIsNotNull(value, "it");
        ((ConfigRequest)intervalTimer.entity).appId = value;
        return;
      default:
        Checks.checkParameterIsNotNull(value, "it");
        ((ConfigRequest)intervalTimer.entity).appVersion = value;
        return;
    } 
  }
  
  // The index chooses which field of the owner's ConfigRequest receives the value.
  @Override
  public final Object accept(Object object) {
    Unit unit = Unit.INSTANCE;
    int i = this.index;
    boolean bool = false;
    IntervalTimer intervalTimer = this.owner;
    switch (i) {
      case 0:
        // The cast comes before the null check, so a value of the wrong type fails with
        // ClassCastException first.
        ArgbColor argbColor = (ArgbColor)object;
        Checks.checkParameterIsNotNull(argbColor, "it");
        ((ConfigRequest)intervalTimer.entity).level = argbColor;
        return unit;
      case 5:
        DurationFormat durationFormat = (DurationFormat)object;
        Checks.checkParameterIsNotNull(durationFormat, "it");
        ((ConfigRequest)intervalTimer.entity).settings = durationFormat;
        return unit;
      case 1:
        setField((String)object);
        return unit;
      case 2:
        ((ConfigRequest)intervalTimer.entity).clientInfo = (Resource)object;
        return unit;
      case 4:
        object = (List)object;
        Checks.checkParameterIsNotNull(object, "it");
        ((ConfigRequest)intervalTimer.entity).entries = (List)object;
        // The intervals object gets the same list reference as entries, so later changes to the
        // list show in both, and its d is reset to null.
        q5_2 analyticsHandle = intervalTimer.intervals;
        analyticsHandle.c = (List)object;
        analyticsHandle.d = null;
        return unit;
      case 3:
      case 6:
        // Unboxing means a null argument throws NullPointerException for indexes 3 and 6.
        bool = ((Boolean)object).booleanValue();
        i = this.index;
        object = intervalTimer.entity;
        // Index 3 sets enabled and index 6 sets paused; this inner switch only sees those two
        // values.
        switch (i) {
          case 3:
            ((ConfigRequest)object).enabled = bool;
            break;
          default:
            ((ConfigRequest)object).paused = bool;
            break;
        } 
        return unit;
    } 
    // Reached for any index outside 0 to 6; because that index is not 1, setField stores the
    // string in appVersion.
    setField((String)object);
    return unit;
  }
}
