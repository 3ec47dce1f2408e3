/*
 * Row holder for the board list in the selector dialog. It looks up the check view and the name
 * label in the row layout. It then wires the check view's listener to a DispatchCallback that
 * carries both the owning ItemSelectorView and this holder.
 */
package app.backup;

import android.view.View;
import android.widget.TextView;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.base.view.CheckedView;

import app.callbacks.DispatchCallback;

import recycler.ItemHolder;

import util.Checks;

public final class BoardViewHolder extends ItemHolder {
    public final CheckedView checkedView;
    public final TextView nameText;

    public BoardViewHolder(ItemSelectorView owner, View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.checked_view);
        Checks.checkExpression(findViewById, "findViewById(...)");
        this.checkedView = (CheckedView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.name_text);
        Checks.checkExpression(findViewById2, "findViewById(...)");
        this.nameText = (TextView) findViewById2;
        this.checkedView.setOnCheckedListener(new DispatchCallback(owner, 6, this));
    }
}
