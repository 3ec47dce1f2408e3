/*
 * Maps an integer serial to a timer command and runs it when invoked as an Action. call delegates
 * to dispatch and returns Unit to satisfy the callback signature. dispatch casts the stored target
 * to TimerController, so the target must be a TimerController or the cast throws.
 */
package app.view;

import functions.Action;

import lambdas.BaseCallback;

import util.Checks;

import kotlin.Unit;

import timer.TimerController;

import timer.model2.TimerContract;

/** Applies an action to the timer. */
public final class ActionTask extends BaseCallback implements Action {

  public final int serial;
  public final TimerContract target;

  public ActionTask(TimerContract timerController, int serial) {
    super(0);

    this.serial = serial;
    this.target = timerController;
  }

  @Override
  public final Object call() {
    dispatch();
    return Unit.INSTANCE;
  }

  public final void dispatch() {
    // Cases 0 to 3 and 4 to 7 repeat the same start, reset, pause, resume sequence, and 8 to 12
    // reuse these commands; for example, serial 6 pauses and serial 11 resumes.
    switch (serial) {
      case 0:
        {
          ((TimerController) target).start(null);
          return;
        }
      case 1:
        {
          ((TimerController) target).reset2();
          return;
        }
      case 2:
        {
          ((TimerController) target).pause();
          return;
        }
      case 3:
        {
          ((TimerController) target).resume();
          return;
        }
      case 4:
        {
          ((TimerController) target).start(null);
          return;
        }
      case 5:
        {
          ((TimerController) target).reset2();
          return;
        }
      case 6:
        {
          ((TimerController) target).pause();
          return;
        }
      case 7:
        {
          ((TimerController) target).resume();
          return;
        }
      case 8:
        {
          ((TimerController) target).reset2();
          return;
        }
      // Serial 9 is the only case that runs two commands: it resets first and then starts.
      case 9:
        {
          ((TimerController) target).reset2();
          ((TimerController) target).start(null);
          return;
        }
      case 10:
        {
          ((TimerController) target).start(null);
          return;
        }
      case 11:
        {
          ((TimerController) target).resume();
          return;
        }
      case 12:
        {
          ((TimerController) target).pause();
          return;
        }
      // Negative serials and any serial above 12 end up here and reset.
      default:
        {
          ((TimerController) target).reset2();
          return;
        }
    }
  }
}
