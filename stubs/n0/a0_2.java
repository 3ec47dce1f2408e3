/** Stands for AndroidX's AccessibilityViewCommand (e: perform on the view; true when handled). */
package n0;

import android.view.View;

public interface a0_2 {
    boolean e(View view);
}
