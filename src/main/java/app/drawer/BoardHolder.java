/*
 * Holds a board row and exposes its move_view image as the icon, which the adapter shows only
 * while editing.
 */
package app.drawer;

import android.view.View;
import android.widget.ImageView;

import com.priteria.multitimer.R;

public final class BoardHolder extends IconTextHolder
{
    public final ImageView moveView;

    @Override
    public final ImageView getIcon()
    {
        return moveView;
    }

    public BoardHolder( View itemView )
    {
        super(itemView);

        moveView = itemView.findViewById(R.id.move_view);
    }
}
