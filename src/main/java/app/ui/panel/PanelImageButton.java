package app.ui.panel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Built from XML through the (Context, AttributeSet) constructor; adds no behavior.
 */
public final class PanelImageButton extends AppCompatImageButton
{
    /** The default style attribute for buttons made in code: none, the theme's button style applies. */
    public static final int DEFAULT_STYLE = 0;

    public PanelImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
