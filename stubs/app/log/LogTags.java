// Stands for datatransport's Logging.getTag (the library isn't served): the log tag of one of the
// transport's parts, "TRuntime." plus its name, cut to 23 characters before API 26.
package app.log;

import android.os.Build;

public final class LogTags {
    private static final String PREFIX = "TRuntime.";

    private LogTags() {
    }

    public static String tag(String name) {
        String tag = PREFIX + name;
        if (Build.VERSION.SDK_INT < 26 && tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        return tag;
    }
}
