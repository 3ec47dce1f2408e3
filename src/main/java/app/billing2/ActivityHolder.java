/*
 * Wraps one non-null MainActivity as a Listener; it only stores the activity in a final field and
 * adds no behaviour.
 */
package app.billing2;

import androidx.annotation.NonNull;

import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import listeners.Listener;

/** Holds the main activity. */
public final class ActivityHolder implements Listener {
    @NonNull public final MainActivity activity;

    public ActivityHolder(@NonNull MainActivity activity) {
        this.activity = activity;
    }
}
