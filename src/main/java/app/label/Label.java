/*
 * Common interface for labels that render themselves as text with an Android Context.
 */
package app.label;

import android.content.Context;

public interface Label {

    String format(Context context);

}
