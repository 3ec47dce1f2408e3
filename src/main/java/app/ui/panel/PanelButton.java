package app.ui.panel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Built from XML through the (Context, AttributeSet) constructor; adds no behavior.
 */
public final class PanelButton extends AppCompatButton
{
    /** The default style attribute for buttons made in code: none, the theme's button style applies. */
    public static final int DEFAULT_STYLE = 0;

    public PanelButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
