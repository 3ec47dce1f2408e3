/*
 * Callback that turns an ArgbColor into the signed decimal text of its packed int, with one shared
 * instance built with argument 1.
 */
package color;

import lambdas.BaseCallback;

import functions.Consumer;

import util.Checks;

public final class ColorIdFunction extends BaseCallback implements Consumer {

    public static final ColorIdFunction STRING_MAPPER = new ColorIdFunction(1);

    @Override
    public final Object invoke(Object obj) {
        ArgbColor p0 = (ArgbColor) obj;
        Checks.checkParameter(p0, "it");
        // Values with the top alpha bit set come out negative, e.g. opaque white 0xFFFFFFFF gives
        // "-1".
        return String.valueOf(p0.argb);
    }

    public ColorIdFunction(int i) {
        super(i);
    }
}
