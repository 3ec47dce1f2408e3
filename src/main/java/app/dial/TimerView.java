/*
 * Shows one timer as a round dial that wraps a TimerItemView, turning the controller's snapshot
 * phase into what the tile shows and what touches offer. Attach, surveillance and tick callbacks
 * each read a snapshot and hand it to applyState, which maps phase ordinals 0 to 3 to a
 * TimerState, copies it into the item view, and starts or stops the action icon highlight when the
 * phase enters or leaves blinkingPhases. Single tap and long press branch on the same phase
 * ordinal, and hitTest limits touches to a circle centred in the view.
 */
package app.dial;

import android.content.Context;
import android.view.MotionEvent;

import androidx.datastore.preferences.protobuf.s1_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.plugin.ActionListBuilder;
import compat.ActionFactory;
import app.boards.InstrumentView;
import app.dialogs.InstructionPresets;
import app.dispatch2.ActionDispatchLambda;
import app.duration.Duration;
import app.duration.Durations;
import app.duration.TimeUnit2;
import app.helpers.AppUtilsKt;
import app.job.ArgsBuilder;
import events.Instance;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import app.popup.ActionPopupView;
import app.timer.state.TimerPhase;
import app.ui.picker.TextResource;
import app.widget2.WidgetUtils;
import timer2.TimerController;
import util.Checks;

public final class TimerView extends InstrumentView {
   /**
    * Records whether the highlight is scheduled; it starts false and applyState changes it only
    * when membership of blinkingPhases changes.
    */
   public boolean blinking;
   public final TimerItemView itemView;
   public final ColorResolver colorResolver;
   /**
    * Phases during which the action icon highlight stays scheduled; it holds only
    * TimerPhase.Пауза.
    */
   public final List blinkingPhases;

   public TimerView(Context context) {
      super(context);
      this.itemView = new TimerItemView(this.getContext());
      this.addView(this.itemView);
      // Shared resolver, created on first use.
      ColorResolver resolver = ColorMapperHolder.instance;
      if (resolver == null) {
         resolver = new ColorMapperImpl(this.getContext());
      }

      if (ColorMapperHolder.instance == null) {
         ColorMapperHolder.instance = resolver;
      }

      this.colorResolver = resolver;
      this.blinkingPhases = ArgsBuilder.listOf(TimerPhase.Пауза);
   }

   // Touches count only inside the dial circle.
   @Override
   public final boolean hitTest(float x, float y) {
      int width = this.getWidth();
      int height = this.getHeight();
      // The radius is 45% of the shorter side: for a 200x100 view it is 100*0.5*0.9 = 45, so the
      // centre (100, 50) hits while (150, 50), 50 away, misses; a point exactly on the radius
      // misses because the test is strict.
      float radius = Math.min(width, height) * 0.5F * 0.9F;
      double dx = Math.abs(x - width / 2.0F);
      double exponent = 2;
      return (float) Math.sqrt((float) Math.pow(dx, exponent) + (float) Math.pow(Math.abs(y - height / 2.0F), exponent)) < radius;
   }

   @Override
   public final void onDoubleTapAt(MotionEvent event) {
      Checks.checkNotNullParameter(event, "event");
   }

   @Override
   public final void onSurveillance() {
      TimerController instrument = (TimerController) this.getInstrument();
      // Like the tap, long-press and tick handlers, this returns early when no instrument is
      // attached.
      if (instrument == null) {
         return;
      }

      var snapshot = instrument.getSnapshot();
      // Unlike onSurveillanceTick, this pass animates and also updates the mark: ordinals 1 and 2
      // call markShown, 0 and 3 call markHidden, and any other ordinal leaves it as is.
      this.applyState(instrument, snapshot, true);
      int ordinal = ((TimerPhase) snapshot.phase).ordinal();
      switch (ordinal) {
         case 1:
         case 2:
            this.markShown();
            break;
         case 0:
         case 3:
            this.markHidden();
            break;
         default:
            break;
      }
   }

   @Override
   public final void onLongPressAt(MotionEvent event) {
      TimerController instrument = (TimerController) this.getInstrument();
      if (instrument == null) {
         return;
      }

      int popupOptions = this.getPopupOptions();
      // Three text options built from one minute, five minutes and zero are stored with
      // TimerDialogs.Companion.setItems; ordinals 2 and 3 later read the list back through
      // getItems.
      TextResource[] options = new TextResource[3];
      TimeUnit unit = TimeUnit.MINUTES;
      options[0] = ActionFactory.random(this.getContext(), new Duration(1, unit));
      options[1] = ActionFactory.random(this.getContext(), new Duration(5, unit));
      options[2] = ActionFactory.random(this.getContext(), Duration.ZERO);
      TimerDialogs.Companion.setItems(ArgsBuilder.listOf(options));
      ActionListBuilder builder = new ActionListBuilder(popupOptions, 3);
      ActionPopupView popup = new ActionPopupView(this.getContext());
      int ordinal = ((TimerPhase) instrument.getSnapshot().phase).ordinal();
      // Each ordinal gets its own first icon row (0: START and DELAY, 1: RESET, 2: PAUSE and
      // RESET, 3: RESUME and RESET) followed by SINGLE_VIEW and EDIT; only 2 and 3 add the text
      // options, and an unknown ordinal sets no actions.
      switch (ordinal) {
         case 0:
            popup.setIconActions(builder.build(InstructionPresets.START, InstructionPresets.DELAY));
            popup.setIconActions(builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT));
            break;
         case 1:
            popup.setIconActions(builder.build(InstructionPresets.RESET));
            popup.setIconActions(builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT));
            break;
         case 2:
            popup.setTextActions((List) TimerDialogs.Companion.getItems());
            popup.setIconActions(builder.build(InstructionPresets.PAUSE, InstructionPresets.RESET));
            popup.setIconActions(builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT));
            break;
         case 3:
            popup.setTextActions((List) TimerDialogs.Companion.getItems());
            popup.setIconActions(builder.build(InstructionPresets.RESUME, InstructionPresets.RESET));
            popup.setIconActions(builder.build(InstructionPresets.SINGLE_VIEW, InstructionPresets.EDIT));
            break;
         default:
            break;
      }

      popup.setOnActionClickListener(new ActionDispatchLambda(this, instrument, popup, 13));
      // The popup is shown only after its actions and click listener are set.
      AppUtilsKt.showPopupAt(popup, 1, this);
   }

   @Override
   public final void onInstrumentAttached(Instance instrument) {
      TimerController timer = (TimerController) instrument;
      TimerController base = timer;
      this.setAccessibilityName(base.getName());
      this.setEventListenerSource(timer);
      TimerItemView itemView = this.itemView;
      itemView.beginBatch();
      // Color, icon, name and a time format picked from the configured units are applied once here
      // without animation; applyState never touches these props.
      itemView.setColor(base.getStatus());
      itemView.setIcon(base.getIcon());
      itemView.setName(base.getName());
      TimeUnit2[] parts = base.getConfig().getUnits();
      itemView.setTimeFormat(WidgetUtils.pickTimeFormat(parts));
      itemView.applyProps(false);
      var snapshot = base.getSnapshot();
      // Attaching never animates. Only onSurveillance passes true.
      this.applyState(timer, snapshot, false);
      // The mark follows the same ordinal rule as onSurveillance, so it matches the phase at
      // attach time without waiting for a surveillance pass.
      int ordinal = ((TimerPhase) snapshot.phase).ordinal();
      switch (ordinal) {
         case 1:
         case 2:
            this.markShown();
            break;
         case 0:
         case 3:
            this.markHidden();
            break;
         default:
            break;
      }
   }

   @Override
   public final void onSingleTapAt(MotionEvent event) {
      TimerController instrument = (TimerController) this.getInstrument();
      if (instrument == null) {
         return;
      }

      // Ordinals 0 to 3 pass codes 4 to 7 to TimerActionTask, one per phase, and deleteTimer
      // receives that task together with the instrument.
      int ordinal = ((TimerPhase) instrument.getSnapshot().phase).ordinal();
      switch (ordinal) {
         case 0:
            TimerDialogs.Companion.deleteTimer(this.getContext(), instrument, new TimerActionTask(instrument, 4));
            break;
         case 1:
            TimerDialogs.Companion.deleteTimer(this.getContext(), instrument, new TimerActionTask(instrument, 5));
            break;
         case 2:
            TimerDialogs.Companion.deleteTimer(this.getContext(), instrument, new TimerActionTask(instrument, 6));
            break;
         case 3:
            TimerDialogs.Companion.deleteTimer(this.getContext(), instrument, new TimerActionTask(instrument, 7));
            break;
         default:
            break;
      }

      // The action icon is highlighted on every single tap, even for an ordinal outside 0 to 3.
      TimerItemView itemView = this.itemView;
      itemView.actionIcon.highlight(itemView);
   }

   @Override
   public final void onSurveillanceTick() {
      TimerController instrument = (TimerController) this.getInstrument();
      if (instrument == null) {
         return;
      }

      // Ticks refresh the display without animation and never change the mark.
      this.applyState(instrument, instrument.getSnapshot(), false);
   }

   /**
    * Ordinal 0 gives started false and zero time; 1 gives the negated normalized duration with
    * timeDynamic true and state text WAIT in the accent color; 2 gives the normalized duration
    * with timeDynamic true and no state text; 3 gives it with timeDynamic false, a fixed state
    * text and the accent color. Any other ordinal throws before the item view is touched.
    */
   public final void applyState(TimerController instrument, snapshot.Snapshot snapshot, boolean animate) {
      int ordinal = ((TimerPhase) snapshot.phase).ordinal();
      TimerState state;
      if (ordinal != 0) {
         ColorResolver resolver = this.colorResolver;
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  throw new s1_2(0);
               }

               Duration time = Durations.normalized((Duration) snapshot.duration);
               instrument.getStatus();
               // The accent color is read through a cast to ColorMapperImpl, so the shared
               // resolver must be of that class here and for ordinal 1.
               Integer color = ((ColorMapperImpl) resolver).accentColor;
               state = new TimerState(true, time, false, "\u041f\u0430\u0443\u0437\u0430", color, null, 0);
            } else {
               Duration time = Durations.normalized((Duration) snapshot.duration);
               state = new TimerState(true, time, true, null, null, null, 0);
            }
         } else {
            // Negation means a normalized 5 s duration is shown as -5 s.
            Duration time = Durations.normalized((Duration) snapshot.duration).unaryMinus();
            instrument.getStatus();
            Integer color = ((ColorMapperImpl) resolver).accentColor;
            state = new TimerState(true, time, true, "WAIT", color, null, 0);
         }
      } else {
         Duration zero = Duration.ZERO;
         state = new TimerState(false, zero, false, null, null, null, 0);
      }

      TimerItemView itemView = this.itemView;
      // All six state props are set between beginBatch and applyProps, and the animate flag is
      // passed straight to applyProps.
      itemView.beginBatch();
      itemView.setStarted(state.started);
      itemView.setTime(state.time);
      itemView.setTimeDynamic(state.timeDynamic);
      itemView.setStateText(state.stateText);
      itemView.setStateColor(state.stateColor);
      itemView.setMarkText(state.markText);
      itemView.applyProps(animate);
      TimerPhase phase = (TimerPhase) snapshot.phase;
      // The highlight is scheduled or cancelled only when membership changes, so repeated ticks in
      // the same phase never reschedule it.
      boolean contains = this.blinkingPhases.contains(phase);
      if (contains != this.blinking) {
         this.blinking = contains;
         ActionIconBinder actionIcon = itemView.actionIcon;
         if (contains) {
            actionIcon.scheduleHighlight(itemView);
         } else {
            actionIcon.cancelHighlight();
         }
      }
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int width = this.getWidth();
      int height = this.getHeight();
      this.itemView.layout(0, 0, width, height);
   }
}
