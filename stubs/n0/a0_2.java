package n0;

import android.view.View;

/** Stands for AndroidX's AccessibilityViewCommand (e: perform on the view; true when handled). */
public interface a0_2 {
    boolean e(View view);
}
