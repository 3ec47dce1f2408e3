package app.timer.editor2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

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

/**
 * Editor for a pomodoro timer: it loads the timer's values into the property views and writes the
 * views' values back through the controller.
 */
public final class PomodoroEditorFragment extends Fragment implements TimerEntry, ListBinder {
   public static final int DEFAULT_INDEX = 0;

   public TimerContract timer;

   public boolean dirty;

   public MTColorPropertyView mColorView;

   public MTNamePropertyView mNameView;
   public MTIconPropertyView mIconView;

   public DurationPropertyView mWorkTimeView;
   public DurationPropertyView mBreakTimeView;

   public CustomPropertyView mLongBreakCycleView;
   public DurationPropertyView mLongBreakTimeView;

   public MTAlertPropertyView mWorkAlertView;
   public MTAlertPropertyView mBreakAlertView;

   public final ActivityResultLauncher mIconLauncher;
   public final ActivityResultLauncher mWorkTimeLauncher;
   public final ActivityResultLauncher mBreakTimeLauncher;

   public PomodoroEditorFragment() {
      // Each launcher's listener gets its own index (0 icon, 1 work time, 2 break time), matching
      // the click indices given to the same views.
      mIconLauncher = Y(new EditorResultListener(this, 0), new PickerContract());
      mWorkTimeLauncher = Y(new EditorResultListener(this, 1), new PickerContract());
      mBreakTimeLauncher = Y(new EditorResultListener(this, 2), new PickerContract());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The title is set only when an activity is available; otherwise it is left unchanged.
      Activity activity = this.s();
      if (activity != null) {
         activity.setTitle(R.string.c4qk);
      }
   }

   @Override
   public View I(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(R.layout.a_editor_pomodoro_timer, container, false);
   }

   @Override
   public void U(View view) {
      // Views are looked up and wired only when the root view exists; refreshViews below applies
      // its own null check.
      View root = this.G;
      if (root != null) {
         View found = root.findViewById(R.id.color_view);
         this.mColorView = (MTColorPropertyView) found;
         this.mColorView.setOnValueChangeListener(this);
         found = root.findViewById(R.id.name_view);
         this.mNameView = (MTNamePropertyView) found;
         this.mNameView.setOnValueChangeListener(this);
         found = root.findViewById(R.id.icon_view);
         this.mIconView = (MTIconPropertyView) found;
         this.mIconView.setOnValueChangeListener(this);
         // Click indices 0 to 7 identify the view in EditorClickListener, so each view must keep
         // its own index.
         this.mIconView.setOnClickListener(new EditorClickListener(this, 0));
         found = root.findViewById(R.id.work_time_view);
         this.mWorkTimeView = (DurationPropertyView) found;
         this.mWorkTimeView.setOnValueChangeListener(this);
         this.mWorkTimeView.setOnClickListener(new EditorClickListener(this, 1));
         found = root.findViewById(R.id.break_time_view);
         this.mBreakTimeView = (DurationPropertyView) found;
         this.mBreakTimeView.setOnValueChangeListener(this);
         this.mBreakTimeView.setOnClickListener(new EditorClickListener(this, 2));
         found = root.findViewById(R.id.long_break_cycle_view);
         this.mLongBreakCycleView = (CustomPropertyView) found;
         this.mLongBreakCycleView.setDecorator(IntToTextFunction.INSTANCE);
         this.mLongBreakCycleView.setOnValueChangeListener(this);
         this.mLongBreakCycleView.setOnClickListener(new EditorClickListener(this, 3));
         found = root.findViewById(R.id.long_break_time_view);
         this.mLongBreakTimeView = (DurationPropertyView) found;
         this.mLongBreakTimeView.setOnValueChangeListener(this);
         this.mLongBreakTimeView.setOnClickListener(new EditorClickListener(this, 4));
         found = root.findViewById(R.id.work_alert_view);
         this.mWorkAlertView = (MTAlertPropertyView) found;
         // Both alert views start with AlertConfig.EMPTY until refreshViews loads the timer's
         // sounds.
         this.mWorkAlertView.setAlert(AlertConfig.EMPTY, false);
         this.mWorkAlertView.setOnValueChangeListener(this);
         this.mWorkAlertView.setOnClickListener(new EditorClickListener(this, 5));
         found = root.findViewById(R.id.break_alert_view);
         this.mBreakAlertView = (MTAlertPropertyView) found;
         this.mBreakAlertView.setAlert(AlertConfig.EMPTY, false);
         this.mBreakAlertView.setOnValueChangeListener(this);
         this.mBreakAlertView.setOnClickListener(new EditorClickListener(this, 6));
         found = root.findViewById(R.id.history_view);
         SimplePropertyView historyView = (SimplePropertyView) found;
         historyView.setOnClickListener(new EditorClickListener(this, 7));
      }

      this.refreshViews();
   }

   @Override
   public RecordIdHolder getInstrument() {
      return this.timer;
   }

   @Override
   public void setInstrumentId(RecordIdHolder instrument) {
      RecordIdHolder candidate = instrument;
      // Anything that is not a TimerContract clears the timer, and refreshViews then leaves the
      // views as they are.
      if (!(instrument instanceof TimerContract)) {
         candidate = null;
      }

      this.timer = (TimerContract) candidate;
      this.refreshViews();
   }

   @Override
   public boolean isFinished() {
      // True once any view has reported a change since this fragment was created.
      return this.dirty;
   }

   @Override
   public boolean isActive() {
      TimerContract current = this.timer;
      // Returns false and binds nothing when no timer is set.
      if (current == null) {
         return false;
      } else {
         ResourceCache values = new ResourceCache(1);
         values.put(TimerDefaults.WORK_DURATION, this.mColorView.getValue());
         values.put(TimerDefaults.BREAK_DURATION, this.mNameView.getValue());
         values.put(TimerDefaults.LONG_BREAK_DURATION, this.mIconView.getValue());
         values.put(TimerDefaults.IDLE_STATE, this.mWorkTimeView.getValue());
         values.put(TimerDefaults.WORK_STATE, this.mBreakTimeView.getValue());
         values.put(TimerDefaults.BREAK_STATE, this.mLongBreakTimeView.getValue());
         values.put(TimerDefaults.LONG_BREAK_STATE, this.mLongBreakCycleView.getValue());
         // Alert values must be non-null; a null throws NullPointerException before anything is
         // bound.
         values.put(TimerDefaults.PAUSE_STATE, Objects.requireNonNull(this.mWorkAlertView.getValue()));
         values.put(TimerDefaults.WAIT_STATE, Objects.requireNonNull(this.mBreakAlertView.getValue()));
         ((TimerController) current).bind(values);
         return true;
      }
   }

   @Override
   public void onValueChanged(View view) {
      // Any change marks the editor dirty, but only a colour change re-tints the views.
      this.dirty = true;
      if (view == this.mColorView) {
         this.applyColor(this.mColorView.getValue());
      }
   }

   public void applyColor(ArgbColor color) {
      Context context = this.b0();
      // Shared color resolver, created on first use
      ColorResolver cached = ColorMapperHolder.instance;
      // The first resolver stored in ColorMapperHolder is kept and reused; one built here is
      // stored only if the holder is still empty.
      Object resolver;
      if (cached != null) {
         resolver = cached;
      } else {
         resolver = new ColorMapperImpl(context);
      }

      if (ColorMapperHolder.instance == null) {
         ColorMapperHolder.instance = (ColorResolver) resolver;
      }

      int resolvedColor = ((ColorMapperImpl) resolver).resolve(color);
      // The resolved colour tints both the icon and the name text.
      this.mIconView.setImageColor(resolvedColor);
      this.mNameView.setTextColor(resolvedColor);
   }

   public void refreshViews() {
      // Runs only when the view exists and a timer is set. Its data is cast to TimerState,
      // so any other settings type throws ClassCastException.
      if (this.G != null) {
         TimerContract current = this.timer;
         if (current != null) {
            TimerController controller = (TimerController) current;
            this.mColorView.setValue(controller.getStatus(), false);
            this.mNameView.setValue(controller.getName(), false);
            this.mIconView.setValue(controller.getIcon(), false);
            TimerState settings = (TimerState) controller.entity;
            this.mWorkTimeView.setDuration(settings.workDuration, false);
            this.mBreakTimeView.setDuration(settings.breakDuration, false);
            this.mLongBreakCycleView.bindValue(settings.longBreakInterval, false);
            this.mLongBreakTimeView.setDuration(settings.longBreakDuration, false);
            this.mWorkAlertView.setAlert(controller.getStartSound(), false);
            this.mBreakAlertView.setAlert(controller.getEndSound(), false);
            // Recomputes the tint from the loaded status rather than relying on a change callback.
            this.applyColor(controller.getStatus());
         }
      }
   }
}
