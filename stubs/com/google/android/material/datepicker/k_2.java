// Stand-in for com.google.android.material.datepicker.MaterialCalendar (minified name used by the
// code). The code only names the class, in the message of a failed calendar style lookup.
package com.google.android.material.datepicker;

public final class k_2 {
    private k_2() {
    }
}
