/*
 * Touch listener that returns true for every event, so each touch counts as consumed.
 */
package app.popup2;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener
{
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
