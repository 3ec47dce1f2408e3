// Stand-in for TrueTime's InvalidNtpServerResponseException (minified name used by the code): an
// NTP reply that fails a sanity check. With a property, the message is the format filled with the
// property name, the actual value and the expected bound.
package com.google.android.gms.internal.measurement;

import java.io.IOException;
import java.util.Locale;

public final class u5_2 extends IOException {
    public u5_2(String message) {
        super(message);
    }

    public u5_2(String format, String property, float actualValue, float expectedValue) {
        // Only the message is kept; TrueTime's exception also keeps the property and both values
        // as fields.
        super(String.format(Locale.getDefault(), format, property, actualValue, expectedValue));
    }
}
