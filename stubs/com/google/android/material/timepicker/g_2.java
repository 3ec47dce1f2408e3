// Stand-in for com.google.android.material.timepicker.TimeModel (minified name used by the code):
// the hour, minute, period and format of a time picker, read from a parcel as the real TimeModel.
package com.google.android.material.timepicker;

import android.os.Parcel;

public final class g_2 extends TimeModel {
    public g_2(Parcel parcel) {
        super(parcel);
    }
}
