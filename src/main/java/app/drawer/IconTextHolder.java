/*
 * Base holder for drawer rows with a text_view label and an optional icon that subclasses supply
 * through getIcon, which may return null.
 */
package app.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priteria.multitimer.R;

import recycler.ItemHolder;

public abstract class IconTextHolder  extends ItemHolder
{
    public final TextView textView;
    public abstract ImageView getIcon();

    public IconTextHolder( View itemView)
    {
        super(itemView);

        View findViewById = itemView.findViewById(R.id.text_view);
        textView = (TextView) findViewById;

    }
}
