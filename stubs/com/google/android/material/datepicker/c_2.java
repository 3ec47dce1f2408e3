// Stand-in for com.google.android.material.datepicker.CalendarConstraints (minified name used by the
// code): the months a date picker spans, the month it opens at, which dates are valid and the
// first day of the week; built as the real CalendarConstraints.
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

public final class c_2 implements Parcelable {
    public final CalendarConstraints constraints;

    public c_2(o_2 start, o_2 end, b_2 validator, o_2 openAt, int firstDayOfWeek) {
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder()
                .setStart(start.month.timeInMillis)
                .setEnd(end.month.timeInMillis)
                .setFirstDayOfWeek(firstDayOfWeek);
        if (openAt != null) {
            builder.setOpenAt(openAt.month.timeInMillis);
        }
        if (validator != null) {
            builder.setValidator(validator);
        }
        this.constraints = builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        this.constraints.writeToParcel(parcel, flags);
    }
}
