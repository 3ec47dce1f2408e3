package app.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.r_2;

import com.priteria.multitimer.R;
import com.priteria.multitimer.app.ApplicationContext;

import app.screen.WakeMode;
import util.Checks;

/**
 * The drawer's Settings screen. Each row opens its entry through SettingsMenuClickListener, whose
 * action code is the row's place in ROWS: keep screen on, notifications, sounds, tutorial, help,
 * support, news link, Pro, developer.
 */
public class SettingsFragment extends r_2 {

    /**
     * Order matters: each row's index is passed to SettingsMenuClickListener as its action, so
     * reordering or inserting an id changes what a row does.
     */
    public static final int[] ROWS = {
            R.id.keep_screen_view,
            R.id.notifications_view,
            R.id.sounds_view,
            R.id.tutorial_view,
            R.id.help_view,
            R.id.support_view,
            R.id.news_view,
            R.id.pro_view,
            R.id.developer_view
    };

    @Override
    public View I(LayoutInflater inflater, ViewGroup container) {
        Checks.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the layout is returned to the caller and not added to
        // container here.
        return inflater.inflate(R.layout.a_settings_fragment, container, false);
    }

    @Override
    public void U(View view) {
        Checks.checkNotNullParameter(view, "view");
        for (int action = 0; action < ROWS.length; action++) {
            // findViewById returns null for an id that is missing from the layout, and the
            // setOnClickListener call then throws.
            view.findViewById(ROWS[action]).setOnClickListener(new SettingsMenuClickListener(this, action));
        }
        Context context = view.getContext();
        // The mode is read through the application's lazy settings, and the cast assumes the
        // application object is an ApplicationContext.
        WakeMode mode = ((ApplicationContext) context.getApplicationContext()).getLazySettings().getValue().loadMode();
        showWakeMode(mode);
    }

    /**
     * Shows mode as the keep-screen-on row's value.
     */
    public final void showWakeMode(WakeMode mode) {
        // requireView throws IllegalStateException when the fragment has no view, so this method
        // works only while the view exists.
        View root = requireView();
        TextView valueView = root.findViewById(R.id.keep_screen_value);
        valueView.setText(WakeModeLabels.label(root.getContext(), mode));
    }
}
