/*
 * Holds the trailing add row, which has no icon, so getIcon returns null.
 */
package app.drawer;

import android.view.View;
import android.widget.ImageView;

public final class AddBoardHolder extends IconTextHolder
{
    @Override
    public final ImageView getIcon()
    {
        return null;
    }

    public AddBoardHolder(View itemView)
    {
        super(itemView);

    }
}
