/*
 * Lists the four phases a clock can show; createDrawable turns each into its marker. DAY and NIGHT
 * load a drawable resource, while AM and PM draw their letters as text.
 */
package app.clock2;

import android.content.Context;

import androidx.datastore.preferences.protobuf.s1_2;

import com.priteria.multitimer.R;

public enum DayPhase {
    DAY,
    NIGHT,
    AM,
    PM;

    public final PhaseDrawable createDrawable(Context context) {
        switch (ordinal()) {
            case 0:
                return new DrawablePhase(context, R.drawable.ic_clock_phase_day);
            case 1:
                return new DrawablePhase(context, R.drawable.ic_clock_phase_hight);
            case 2:
                return new TextPhase(context, "AM");
            case 3:
                return new TextPhase(context, "PM");
            default:
                throw new s1_2(0);
        }
    }
}
