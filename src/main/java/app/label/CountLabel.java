/*
 * Label holding a required integer count and formatting it as a plain decimal string. The context
 * is only null-checked, never used.
 */
package app.label;

import android.content.Context;

import app.rd.ValueReader;
import util.Checks;

public final class CountLabel implements Label, RenderState {

    public final int count;

    public CountLabel(ValueReader reader) {
        Checks.checkParameter(reader, "source");
        // A missing integer fails checkNotNull before it is unboxed into count.
        Integer value = reader.getInteger("qw9a");
        Checks.checkNotNull(value);
        this.count = value;
    }

    @Override
    public final String format(Context context) {
        Checks.checkParameter(context, "context");
        String valueOf = String.valueOf(this.count);
        return valueOf;
    }
}
