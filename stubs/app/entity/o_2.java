// Stand-in for androidx.appcompat.app.AppCompatActivity (minified name used by the code).
// Its short-named members hand on to the real ones.
package app.entity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class o_2 extends AppCompatActivity {
    /** getOnBackPressedDispatcher() */
    public final OnBackPressedDispatcher n() {
        return getOnBackPressedDispatcher();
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
