/*
 * Editor screen for a pomodoro-style timer. It inflates a layout of property views, registers
 * itself as their value-change listener, and fills them from the timer passed to setInstrumentId.
 * refreshViews copies the timer's color, name, icon, durations, long-break interval and alerts
 * into the views. isActive collects the views' current values into a ResourceCache and binds them
 * to the timer controller. Any edit marks the editor dirty, and a color edit recolors the icon and
 * name at once; U and setInstrumentId both end in refreshViews, so the timer and the views may
 * arrive in either order.
 */
package app.timer.editor2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.r_2;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.base.props.CustomPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.DurationPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTAlertPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTIconPropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.MTNamePropertyView;
import com.priteria.multitimer.use.ui.insteditor.base.props.SimplePropertyView;

import java.util.Objects;

import app.callback.AlertConfig;
import app.timer2.TimerState;
import app.timer2.TimerController;
import app.timer9.TimerEntry;
import color.ArgbColor;
import cache.ResourceCache;
import contract.PickerContract;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;
import property.ListBinder;
import records.RecordIdHolder;
import timer4.TimerContract;
import timer4.TimerDefaults;

public final class PomodoroEditorFragment extends r_2 implements TimerEntry, ListBinder {
   public static final int DEFAULT_INDEX = 0;

   /**
    * Null when no timer is set or when the supplied record was not a TimerContract; isActive and
    * refreshViews also cast it to TimerController.
    */
   public TimerContract timer;

   /**
    * Set by any value change and reported by isFinished; nothing in this class clears it.
    */
   public boolean dirty;

   public MTColorPropertyView colorView;

   public MTNamePropertyView nameView;
   public MTIconPropertyView iconView;

   public DurationPropertyView workTimeView;
   public DurationPropertyView breakTimeView;

   public CustomPropertyView longBreakCycleView;
   public DurationPropertyView longBreakTimeView;

   public MTAlertPropertyView workAlertView;
   public MTAlertPropertyView breakAlertView;

   public final ActivityResultLauncher iconLauncher;
   public final ActivityResultLauncher workTimeLauncher;
   public final ActivityResultLauncher breakTimeLauncher;

   /**
    * Registers three picker result launchers, each paired with an EditorResultListener given its
    * own index: 0 for the icon, 1 for work time and 2 for break time.
    */
   public PomodoroEditorFragment() {
      iconLauncher = Y(new EditorResultListener(this, 0), new PickerContract());
      workTimeLauncher = Y(new EditorResultListener(this, 1), new PickerContract());
      breakTimeLauncher = Y(new EditorResultListener(this, 2), new PickerContract());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      Activity activity = this.s();
      // The title is set only when an activity is returned; otherwise the call is skipped.
      if (activity != null) {
         activity.setTitle(R.string.c4qk);
      }
   }

   @Override
   public View I(LayoutInflater inflater, ViewGroup container) {
      // attachToRoot is false, so the container supplies only layout parameters and the fragment
      // framework adds the returned view itself.
      return inflater.inflate(R.layout.a_editor_pomodoro_timer, container, false);
   }

   @Override
   public void U(View view) {
      View root = this.G;
      // Every property view found here gets this fragment as its value-change listener. The icon
      // through break-alert views also get an EditorClickListener with indices 0 to 6 in layout
      // order, the color and name views get no click listener, and the history view gets only a
      // click listener with index 7.
      if (root != null) {
         View found = root.findViewById(R.id.color_view);
         this.colorView = (MTColorPropertyView) found;
         this.colorView.setOnValueChangeListener(this);
         found = root.findViewById(R.id.name_view);
         this.nameView = (MTNamePropertyView) found;
         this.nameView.setOnValueChangeListener(this);
         found = root.findViewById(R.id.icon_view);
         this.iconView = (MTIconPropertyView) found;
         this.iconView.setOnValueChangeListener(this);
         this.iconView.setOnClickListener(new EditorClickListener(this, 0));
         found = root.findViewById(R.id.work_time_view);
         this.workTimeView = (DurationPropertyView) found;
         this.workTimeView.setOnValueChangeListener(this);
         this.workTimeView.setOnClickListener(new EditorClickListener(this, 1));
         found = root.findViewById(R.id.break_time_view);
         this.breakTimeView = (DurationPropertyView) found;
         this.breakTimeView.setOnValueChangeListener(this);
         this.breakTimeView.setOnClickListener(new EditorClickListener(this, 2));
         found = root.findViewById(R.id.long_break_cycle_view);
         this.longBreakCycleView = (CustomPropertyView) found;
         this.longBreakCycleView.setDecorator(IntToTextFunction.INSTANCE);
         this.longBreakCycleView.setOnValueChangeListener(this);
         this.longBreakCycleView.setOnClickListener(new EditorClickListener(this, 3));
         found = root.findViewById(R.id.long_break_time_view);
         this.longBreakTimeView = (DurationPropertyView) found;
         this.longBreakTimeView.setOnValueChangeListener(this);
         this.longBreakTimeView.setOnClickListener(new EditorClickListener(this, 4));
         found = root.findViewById(R.id.work_alert_view);
         this.workAlertView = (MTAlertPropertyView) found;
         // Both alert views start from AlertConfig.EMPTY so they hold a value before any timer is
         // bound, since isActive requires these values to be non-null.
         this.workAlertView.setAlert(AlertConfig.EMPTY, false);
         this.workAlertView.setOnValueChangeListener(this);
         this.workAlertView.setOnClickListener(new EditorClickListener(this, 5));
         found = root.findViewById(R.id.break_alert_view);
         this.breakAlertView = (MTAlertPropertyView) found;
         this.breakAlertView.setAlert(AlertConfig.EMPTY, false);
         this.breakAlertView.setOnValueChangeListener(this);
         this.breakAlertView.setOnClickListener(new EditorClickListener(this, 6));
         found = root.findViewById(R.id.history_view);
         SimplePropertyView historyView = (SimplePropertyView) found;
         historyView.setOnClickListener(new EditorClickListener(this, 7));
      }

      // Called even when no views were found; refreshViews checks the same condition and then does
      // nothing.
      this.refreshViews();
   }

   @Override
   public RecordIdHolder getInstrumentId() {
      return this.timer;
   }

   @Override
   public void setInstrumentId(RecordIdHolder instrument) {
      // Any record that is not a TimerContract, including null, clears the timer instead of
      // failing the cast.
      RecordIdHolder candidate = instrument;
      if (!(instrument instanceof TimerContract)) {
         candidate = null;
      }

      this.timer = (TimerContract) candidate;
      this.refreshViews();
   }

   @Override
   public boolean isFinished() {
      return this.dirty;
   }

   /**
    * Precondition: the property views must already be bound, because they are read here without a
    * null check. Returns false without binding anything when no timer is set. Otherwise each
    * view's value is stored under one fixed TimerDefaults key, and the controller must read back
    * the same pairing.
    */
   @Override
   public boolean isActive() {
      TimerContract current = this.timer;
      if (current == null) {
         return false;
      } else {
         ResourceCache values = new ResourceCache(1);
         values.put(TimerDefaults.WORK_DURATION, this.colorView.getValue());
         values.put(TimerDefaults.BREAK_DURATION, this.nameView.getValue());
         values.put(TimerDefaults.LONG_BREAK_DURATION, this.iconView.getValue());
         values.put(TimerDefaults.IDLE_STATE, this.workTimeView.getValue());
         values.put(TimerDefaults.WORK_STATE, this.breakTimeView.getValue());
         values.put(TimerDefaults.BREAK_STATE, this.longBreakTimeView.getValue());
         values.put(TimerDefaults.LONG_BREAK_STATE, this.longBreakCycleView.getValue());
         // An alert view with no value throws NullPointerException here, before bind runs, so the
         // controller receives none of the collected values.
         values.put(TimerDefaults.PAUSE_STATE, Objects.requireNonNull(this.workAlertView.getValue()));
         values.put(TimerDefaults.WAIT_STATE, Objects.requireNonNull(this.breakAlertView.getValue()));
         ((TimerController) current).bind(values);
         return true;
      }
   }

   @Override
   public void onValueChanged(View view) {
      // A change from any property view marks the editor dirty; only a color change also needs the
      // icon and name recolored.
      this.dirty = true;
      if (view == this.colorView) {
         this.applyColor(this.colorView.getValue());
      }
   }

   public void applyColor(ArgbColor color) {
      Context context = this.b0();
      // Shared color resolver, created on first use
      ColorResolver cached = ColorMapperHolder.instance;
      // Whatever resolver is used must be a ColorMapperImpl, because it is cast to one below.
      Object resolver;
      if (cached != null) {
         resolver = cached;
      } else {
         resolver = new ColorMapperImpl(context);
      }

      if (ColorMapperHolder.instance == null) {
         ColorMapperHolder.instance = (ColorResolver) resolver;
      }

      // One resolved int tints both the icon image and the name text, so the two match the chosen
      // color.
      int resolvedColor = ((ColorMapperImpl) resolver).resolve(color);
      this.iconView.setImageColor(resolvedColor);
      this.nameView.setTextColor(resolvedColor);
   }

   public void refreshViews() {
      // Runs only when the view exists and a timer is set. Its data is cast to TimerState,
      // so any other settings type throws ClassCastException.
      if (this.G != null) {
         TimerContract current = this.timer;
         if (current != null) {
            TimerController controller = (TimerController) current;
            // The controller's status is the value shown by the color view, and the same value
            // drives the tint at the end.
            this.colorView.setValue(controller.getStatus(), false);
            this.nameView.setValue(controller.getName(), false);
            this.iconView.setValue(controller.getIcon(), false);
            TimerState settings = (TimerState) controller.entity;
            this.workTimeView.setDuration(settings.workDuration, false);
            this.breakTimeView.setDuration(settings.breakDuration, false);
            this.longBreakCycleView.bindValue(settings.longBreakInterval, false);
            this.longBreakTimeView.setDuration(settings.longBreakDuration, false);
            this.workAlertView.setAlert(controller.getStartAlert(), false);
            this.breakAlertView.setAlert(controller.getEndAlert(), false);
            // Tints the icon and name directly from the loaded color instead of relying on a
            // change callback from the color view.
            this.applyColor(controller.getStatus());
         }
      }
   }
}
