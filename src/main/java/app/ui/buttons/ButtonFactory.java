/*
 * Static helper that builds a text button for panels; the private constructor keeps it from being
 * instantiated.
 */
package app.ui.buttons;

import android.content.Context;

import app.ui.panel.PanelButton;
import util.Checks;

/**
 * Text buttons of the single-instrument panels, the counterpart of ArgsBuilder.createImageButton.
 */
public final class ButtonFactory {

    private ButtonFactory() {
    }

    public static PanelButton createButton(Context context, String text) {
        Checks.checkNotNullParameter(context, "context");
        // Built with a null attribute set, so only the text is configured here.
        PanelButton button = new PanelButton(context, null);
        button.setText(text);
        return button;
    }
}
