package records;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SwitchingParcelCreator;
import registry.EnumRegistry;

import pe.l_2;

/**
 * Equality and hash use only rawValue.
 */
public final class RecordId implements Parcelable {
    public static final Parcelable.Creator<RecordId> CREATOR = new SwitchingParcelCreator(22);
    public static final EnumRegistry parser = new EnumRegistry(9);
    /** The same parser under the name some callers use. */
    public static final EnumRegistry PARSER = parser;
    public final String rawValue;

    public RecordId(String str) {
        x7.a_2.j(str, "rawValue");
        this.rawValue = str;
    }

    /**
     * Part of the raw value before the first "/".
     */
    public final String firstSegment() {
        String[] separators = {"/"};
        // Without a "/" this is the whole raw value.
        return (String) l_2.T(this.rawValue, separators).get(0);
    }

    /**
     * Part of the raw value after the first "/".
     */
    public final String secondSegment() {
        String[] separators = {"/"};
        // Expects at least one "/" in the raw value.
        return (String) l_2.T(this.rawValue, separators).get(1);
    }

    /** firstSegment under the name most callers use. */
    public final String getFirstPart() {
        return firstSegment();
    }

    /** secondSegment under the name some callers use. */
    public final String getSecondPart() {
        return secondSegment();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (obj == null || !(obj instanceof RecordId)) {
            equal = false;
        } else {
            RecordId recordId = (RecordId) obj;
            equal = x7.a_2.b(this.rawValue, recordId.rawValue);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return this.rawValue.hashCode();
    }

    @Override
    public final String toString() {
        return this.rawValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        x7.a_2.j(parcel, "parcel");
        // The parcel holds only the raw string, so CREATOR must read back exactly one string.
        parcel.writeString(this.rawValue);
    }
}
