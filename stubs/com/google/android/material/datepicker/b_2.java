// Stand-in for com.google.android.material.datepicker.CalendarConstraints.DateValidator (minified
// name used by the code): decides which dates can be picked.
package com.google.android.material.datepicker;

public interface b_2 extends CalendarConstraints.DateValidator {
}
