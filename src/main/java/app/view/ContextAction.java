/*
 * Receives a value picked in the UI and forwards it to timer actions, choosing how to handle it by
 * serial. Serial 0 treats the value as a Duration and asks to confirm a time change. Every other
 * serial treats it as a Date, wraps it in a DeferredAction with code 22, and passes that to the
 * timer deletion flow. The view only supplies the Context.
 */
package app.view;

import android.content.Context;

import android.view.View;

import functions.Consumer;

import lambdas.BaseCallback;

import app.datastore.DeferredAction;

import app.duration.Duration;

import util.Checks;

import kotlin.Unit;

import java.util.Date;

import timer.model2.TimerContract;

/** Handles a picked time or date for the timer. */
public final class ContextAction extends BaseCallback implements Consumer {

  public final int serial;
  public final View view;
  public final TimerContract target;

  public ContextAction(View view, TimerContract target, int serial) {
    super(1);

    this.serial = serial;
    this.view = view;
    this.target = target;
  }

  @Override
  public final Object accept(Object value) {
    switch (serial) {
      case 0:
        {
          // Casting null yields null, so it is the following null check that rejects a missing
          // value.
          final Duration time = (Duration) value;
          Checks.checkNotNullParameter(time, "time");
          final Context context = view.getContext();
          TimerActions.confirmTimeChange(context, target, time);
          break;
        }
      default:
        {
          // Any nonzero serial, including a negative one, takes this Date branch.
          final Date date = (Date) value;
          Checks.checkNotNullParameter(date, "date");
          final Context context = view.getContext();
          final DeferredAction action = new DeferredAction(target, 22, date);

          TimerActions.deleteTimer(context, target, action);

          break;
        }
    }

    // Unit is returned because accept here has an Object result.
    return Unit.INSTANCE;
  }
}
