/*
 * Holds the title text and check-mark views of one checklist row, which ItemAdapter's kind 0
 * branch fills, and makes the whole row clickable at construction time through a ClickDispatcher
 * built from the activity, a 0 and this holder.
 */
package app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.appwidget.AWSingleActivity;

import recycler.ItemHolder;

import util.Checks;

public final class ChecklistHolder extends ItemHolder {

    public final TextView nameText;

    public final ImageView checkedView;

    public ChecklistHolder(AWSingleActivity activity, View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.title_field);
        Checks.checkExpressionValue(findViewById, "findViewById(...)");
        this.nameText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.checked_view);
        Checks.checkExpressionValue(findViewById2, "findViewById(...)");
        this.checkedView = (ImageView) findViewById2;
        itemView.setOnClickListener(new ClickDispatcher(activity, 0, this));
    }
}
