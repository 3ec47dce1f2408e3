// Stand-in for androidx.core.app.NotificationCompat's AudioAttributes.Builder helpers (minified name used by the code).
package b0;

import android.media.AudioAttributes;

public final class w_2 {
    private w_2() {
    }

    /** new AudioAttributes.Builder() */
    public static AudioAttributes.Builder b() {
        return new AudioAttributes.Builder();
    }

    /** builder.setContentType(contentType) */
    public static AudioAttributes.Builder c(AudioAttributes.Builder builder, int contentType) {
        return builder.setContentType(contentType);
    }

    /** builder.setUsage(usage) */
    public static AudioAttributes.Builder e(AudioAttributes.Builder builder, int usage) {
        return builder.setUsage(usage);
    }

    /** builder.build() */
    public static AudioAttributes a(AudioAttributes.Builder builder) {
        return builder.build();
    }
}
