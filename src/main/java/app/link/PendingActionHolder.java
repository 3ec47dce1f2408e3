/*
 * Carries a pending intent and a flag as the parcelable type it extends. a() and b() hand them
 * back, and writeToParcel writes the intent and then the flag as 1 or 0, the order in which they
 * are read back.
 */
package app.link;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.play.core.review.ReviewInfo;

/**
 * The review flow's token as it comes out of a parcel (SwitchingParcelCreator case 20, whose
 * array form is ReviewInfo[]): the pending intent that starts the flow and its flag.
 */
public final class PendingActionHolder extends ReviewInfo {
    public final PendingIntent intent;
    public final boolean flag;

    public PendingActionHolder(PendingIntent intent, boolean flag) {
        this.intent = intent;
        this.flag = flag;
    }

    @Override
    public final PendingIntent a() {
        return intent;
    }

    @Override
    public final boolean b() {
        return flag;
    }

    @Override
    public final int describeContents() {
        // No file descriptors or other special contents are flagged.
        return 0;
    }

    /**
     * Writes what case 20 reads: the intent, then the flag as an int.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeInt(flag ? 1 : 0);
    }
}
