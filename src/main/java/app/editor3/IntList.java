/*
 * Parcelable wrapper around an int array, written to and read from a parcel as a single int array.
 * CREATOR is a SwitchingParcelCreator with the code 27, and the Parcel constructor reads back
 * exactly what writeToParcel writes.
 */
package app.editor3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.NoSuchElementException;

import app.parcel.SwitchingParcelCreator;

public final class IntList implements Parcelable {

    public static final Parcelable.Creator<IntList> CREATOR = new SwitchingParcelCreator(27);
    public final int[] values;

    public IntList(int value) {
        this(new int[]{value});
    }

    public IntList(@NonNull Parcel parcel) {
        x7.a_2.j(parcel, "parcel");
        int[] array = parcel.createIntArray();
        x7.a_2.g(array);
        this.values = array;
    }

    public IntList(int[] values) {
        this.values = values;
    }

    /**
     * Returns the element at index 0; for example, new IntList(5) gives 5. An empty array throws
     * NoSuchElementException instead.
     */
    public final int first() {
        int[] values = this.values;
        x7.a_2.j(values, "<this>");
        if (values.length == 0) {
            throw new NoSuchElementException("Array is empty.");
        }
        return values[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        x7.a_2.j(dest, "parcel");
        dest.writeIntArray(this.values);
    }

}
