/*
 * Keeps the text still to be laid out in a mutable field, so each call to fit removes one line
 * from the front. Callers set text, then call fit repeatedly until text is empty. Widths come from
 * the given Paint.
 */
package textfit;

import android.graphics.Paint;

/**
 * Cuts text into lines that fit a width. Each fit takes the longest run of whole words from the
 * front of text that fits, leaves the rest in text, and returns the run; a first word too long for
 * the width is cut inside the word.
 */
public final class TextFitter {
    public String text = "";

    /**
     * The argument only selects the default values of the original constructor; text starts empty.
     */
    public TextFitter(int defaults) {
    }

    public final String fit(float maxWidth, Paint paint) {
        String text = this.text;
        int length = text.length();
        int end = 0;
        int i = 0;
        // Grows the line one word (with the spaces before it) at a time.
        while (i < length) {
            int next = i;
            while (next < length && Character.isWhitespace(text.charAt(next))) {
                next++;
            }
            while (next < length && !Character.isWhitespace(text.charAt(next))) {
                next++;
            }
            // Measures from the start of the text, so the width includes the spaces in front of
            // each word.
            if (paint.measureText(text, 0, next) > maxWidth) {
                break;
            }
            end = next;
            i = next;
        }
        if (end == 0 && length > 0) {
            // Not even the first word fits: as many characters as fit, at least one.
            end = Math.max(1, paint.breakText(text, true, maxWidth, null));
        }
        String line = text.substring(0, end);
        // The rest keeps the spaces that followed the line, so the next fit measures them at its
        // start.
        this.text = text.substring(end);
        return line;
    }
}
