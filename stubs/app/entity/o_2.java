// Stand-in for androidx.appcompat.app.AppCompatActivity (minified name used by the code).
// Its short-named members hand on to the real ones.
package app.entity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class o_2 extends AppCompatActivity {
    /** getOnBackPressedDispatcher(), under its minified name a0_2. */
    public final androidx.activity.a0_2 n() {
        // Each call wraps the activity's one dispatcher in a new a0_2, so repeated calls give
        // distinct objects, unlike getOnBackPressedDispatcher.
        return new androidx.activity.a0_2(getOnBackPressedDispatcher());
    }

    /** registerForActivityResult, with the callback and contract in the order the callers give. */
    public final androidx.activity.result.d_2 p(Object callback, androidx.activity.result.contract.ActivityResultContract contract) {
        androidx.activity.result.ActivityResultCallback real = callback instanceof androidx.activity.result.b_2
                ? (androidx.activity.result.ActivityResultCallback) androidx.activity.result.b_2.bridge((androidx.activity.result.b_2) callback)
                : (androidx.activity.result.ActivityResultCallback) callback;
        return new androidx.activity.result.d_2(registerForActivityResult(contract, real));
    }

    /** setSupportActionBar(toolbar) */
    public final void v(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** onSupportNavigateUp(): the toolbar's up button was pressed. */
    public boolean u() {
        return super.onSupportNavigateUp();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        return u();
    }

    /** The support action bar's up-button state. */
    public final UpButton s() {
        return new UpButton();
    }

    /** Up-button switch of the support action bar. */
    public final class UpButton {
        /** setDisplayHomeAsUpEnabled(interactive) on the support action bar, when there is one. */
        public void setInteractive(boolean interactive) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(interactive);
            }
        }

        /** Redraws the bar's menu items with the current state. */
        public void update() {
            supportInvalidateOptionsMenu();
        }
    }
}
