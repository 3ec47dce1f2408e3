/*
 * One row of the interval popup, with number, name and time text views that its setters fill in;
 * the row layout must be inflated into it before any setter runs, since each setter looks up its
 * view by id.
 */
package app.interval;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priteria.multitimer.R;

public final class IntervalItemView extends FrameLayout {

    public IntervalItemView(Context context) {
        super(context);
    }

    public void setContentColor(int color) {
        ((TextView) findViewById(R.id.number_field)).setTextColor(color);
        ((TextView) findViewById(R.id.name_field)).setTextColor(color);
        ((TextView) findViewById(R.id.time_field)).setTextColor(color);
    }

    public void setName(CharSequence text) {
        x7.a_2.j(text, "text");
        ((TextView) findViewById(R.id.name_field)).setText(text);
    }

    /**
     * Shows the number with a trailing period, so 3 becomes "3.".
     */
    @SuppressLint("SetTextI18n")
    public void setNumber(int number) {
        ((TextView) findViewById(R.id.number_field)).setText(number + ".");
    }

    public void setTime(CharSequence text) {
        x7.a_2.j(text, "text");
        ((TextView) findViewById(R.id.time_field)).setText(text);
    }
}
