/*
 * Holds one shared formatter for export timestamps, with millisecond precision and a 24-hour
 * clock; the class itself is never instantiated.
 */
package export;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date format of the board export file, in the same pattern the app uses in its logs. Locale.US
 * keeps the digits independent of the device locale.
 */
public final class DateFormats {
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private DateFormats() {
    }
}
