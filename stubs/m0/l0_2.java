// Stand-in for androidx.transition ViewUtils' transition alpha (minified name used by the code).
package m0;

import android.view.View;

public final class l0_2 {
    private l0_2() {
    }

    /** ViewUtils.getTransitionAlpha(view) */
    public static float l(View view) {
        return view.getTransitionAlpha();
    }

    /** ViewUtils.setTransitionAlpha(view, alpha) */
    public static void w(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
