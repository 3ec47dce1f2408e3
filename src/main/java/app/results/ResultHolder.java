/*
 * Holds the three text views of one results row: the row number, the lap result and the time
 * result.
 */
package app.results;

import android.view.View;
import android.widget.TextView;

import util.Checks;

import com.priteria.multitimer.R;

import recycler.ItemHolder;

public final class ResultHolder extends ItemHolder {
    public final TextView lapView;
    public final TextView numberView;
    public final TextView timeView;

    public ResultHolder(View view) {
        super(view);
        // Each lookup is checked for null, so a row layout missing any of the three ids fails when
        // the holder is created.
        View tv = view.findViewById(R.id.number_view);
        Checks.checkNotNullExpressionValue(tv, "findViewById(...)");
        this.numberView = (TextView) tv;
        View tv2 = view.findViewById(R.id.lap_result_view);
        Checks.checkNotNullExpressionValue(tv2, "findViewById(...)");
        this.lapView = (TextView) tv2;
        View tv3 = view.findViewById(R.id.time_result_view);
        Checks.checkNotNullExpressionValue(tv3, "findViewById(...)");
        this.timeView = (TextView) tv3;
    }
}
