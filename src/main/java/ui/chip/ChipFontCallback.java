/*
 * Reacts to font loading for one of two targets, chosen by kind. For kind 0 it sets the chip text
 * again, taking F from the drawable when E0 is set, then requests layout and a redraw. For any
 * other kind it marks the text helper dirty and notifies its listener when one is present. On
 * failure only the helper kind reacts, with the same dirty-and-notify step.
 */
package ui.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import fonts.FontCallback;

import text.TextHelper;
import text.TextListener;

/**
 * Font callback shared by two targets: kind 0 wraps a {@link Chip}, any other kind a text helper.
 */
public final class ChipFontCallback extends FontCallback {
    public final Object target;
    public final int kind;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        switch (kind) {
            case 0: {
                // The cast follows kind, so a target of the wrong class for its kind throws
                // ClassCastException.
                final Chip chip = (Chip) target;
                final ChipDrawable chipDrawable = chip.f;
                // After the text is set again, requestLayout and invalidate make the view measure
                // and draw itself again.
                chip.setText(chipDrawable.E0 ? chipDrawable.F : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            }
            default: {
                // A synchronously resolved font is skipped; only fonts delivered later mark the
                // helper dirty and notify.
                if (!fontResolvedSynchronously) {
                    TextHelper helper = (TextHelper) target;
                    helper.dirty = true;
                    // When listenerRef yields null, nobody is notified, but dirty stays set.
                    TextListener listener = (TextListener) helper.listenerRef.get();
                    if (listener != null) {
                        listener.onTextChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onFontRetrievalFailed(int i) {
        switch (kind) {
            case 0:
                // A failure leaves the chip untouched.
                break;
            default: {
                final TextHelper helper = (TextHelper) target;
                // A failure always marks the helper dirty and notifies, with no check on
                // synchronous timing.
                helper.dirty = true;
                final TextListener listener = (TextListener) helper.listenerRef.get();
                if (listener != null) {
                    listener.onTextChanged();
                }
            }
        }
    }
}
