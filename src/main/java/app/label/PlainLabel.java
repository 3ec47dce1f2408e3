/*
 * Label with no fields whose text is always string resource e4mc. LabelCodec stores it by model
 * name alone.
 */
package app.label;

import android.content.Context;

import com.priteria.multitimer.R;

import util.Checks;

public final class PlainLabel implements Label {

    @Override
    public final String format(Context context) {
        Checks.checkParameter(context, "context");
        String string = context.getString(R.string.e4mc);
        Checks.checkExpression(string, "getString(...)");
        return string;
    }
}
