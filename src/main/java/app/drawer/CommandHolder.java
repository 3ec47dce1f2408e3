/*
 * Holds one command row, looking up its text_view once so CommandListAdapter can set the label on
 * each bind.
 */
package app.drawer;

import android.view.View;
import android.widget.TextView;

import com.priteria.multitimer.R;

import recycler.ItemHolder;

public final class CommandHolder extends ItemHolder
{
    public final TextView textView;

    public CommandHolder(View itemView)
    {
        super(itemView);

        View findViewById = itemView.findViewById(R.id.text_view);
        textView = (TextView) findViewById;
    }
}
