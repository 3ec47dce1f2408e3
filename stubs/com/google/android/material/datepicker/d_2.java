// Stand-in for com.google.android.material.datepicker.DateValidatorPointForward (minified name used
// by the code): only dates from the point on can be picked; handed on to the real validator.
package com.google.android.material.datepicker;

import android.os.Parcel;

public final class d_2 implements b_2 {
    public final DateValidatorPointForward validator;

    public d_2(long point) {
        this.validator = DateValidatorPointForward.from(point);
    }

    @Override
    public boolean isValid(long date) {
        return this.validator.isValid(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        this.validator.writeToParcel(parcel, flags);
    }
}
