// Stand-in for com.google.android.material.datepicker.Month (minified name used by the code): one
// calendar month, handed on to the real Month.
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

public final class o_2 implements Parcelable {
    public static final Parcelable.Creator<o_2> CREATOR = new Parcelable.Creator<o_2>() {
        @Override
        public o_2 createFromParcel(Parcel parcel) {
            return new o_2(Month.CREATOR.createFromParcel(parcel));
        }

        @Override
        public o_2[] newArray(int size) {
            return new o_2[size];
        }
    };

    public final Month month;

    public o_2(Month month) {
        this.month = month;
    }

    /** Month.create(year, month): the month (0 for January) of the year. */
    public static o_2 a(int year, int month) {
        return new o_2(Month.create(year, month));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        this.month.writeToParcel(parcel, flags);
    }
}
