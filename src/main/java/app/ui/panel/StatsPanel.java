/*
 * Monitor view holding a list of statistic rows. Each row is a pair of named value fields whose
 * contents callers fill in through callbacks.
 */
package app.ui.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priteria.multitimer.R;

import kotlin.jvm.functions.Function1;

public abstract class StatsPanel extends MonitorView {

    public final ViewGroup statsContainer;

    public StatsPanel(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.scene_single_panel_stats, this);

        View content = findViewById(R.id.content_view);
        this.statsContainer = (ViewGroup) content;
    }

    /**
     * Both names come from string resource ids, and each value view goes to its Function1 before
     * the row is appended, so the callback sets up the field before the row joins the container.
     */
    public final void addStatsRow(int leftNameId, int rightNameId, Function1 leftSource, Function1 rightSource) {
        View v;
        v = View.inflate(getContext(), R.layout.scene_single_panel_stats_section, null);

        TextView tv = v.findViewById(R.id.left_name_field);
        tv.setText(leftNameId);

        tv = v.findViewById(R.id.right_name_field);
        tv.setText(rightNameId);

        View valueField = v.findViewById(R.id.left_value_field);
        leftSource.invoke(valueField);

        valueField = v.findViewById(R.id.right_value_field);
        rightSource.invoke(valueField);

        statsContainer.addView(v);
    }
}
