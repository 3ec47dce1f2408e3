/*
 * Holds one row of the time zone list shown by TimeZoneActivity. The constructor looks up the name
 * and comment TextViews once and sends taps on the whole row to a ClickDispatcher built with the
 * activity, the value 7 and this holder.
 */
package app.daldarix;

import android.view.View;
import android.widget.TextView;

import util.Checks;

import com.priteria.multitimer.R;
import com.priteria.multitimer.use.ui.insteditor.clock.TimeZoneActivity;

import recycler.ItemHolder;

import app.widget.ClickDispatcher;

public final class TimeZoneViewHolder extends ItemHolder {

    /**
     * Set to 0 in the static block.
     */
    public static final int DEFAULT_INDEX;
    public final TextView nameText;
    public final TextView commentText;

    public TimeZoneViewHolder(TimeZoneActivity activity, View itemView) {
        super(itemView);
        // Each lookup is checked for null, so an item layout without R.id.name or R.id.comment
        // fails while the holder is being built.
        View foundName = itemView.findViewById(R.id.name);
        Checks.checkNotNullExpressionValue(foundName, "findViewById(...)");
        TextView nameTextView = (TextView)foundName;
        nameText = nameTextView;
        View foundComment = itemView.findViewById(R.id.comment);
        Checks.checkNotNullExpressionValue(foundComment, "findViewById(...)");
        TextView commentTextView = (TextView)foundComment;
        commentText = commentTextView;
        // The dispatcher is given this holder along with the activity, so each row's listener
        // refers to its own holder.
        itemView.setOnClickListener(new ClickDispatcher(activity, 7, this));
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
