/** Stands for androidx.activity.result.ActivityResult: l is the result code, m the data. */
package androidx.activity.result;

import android.content.Intent;

/**
 * Unlike ActivityResult, this holder is not Parcelable.
 */
public final class a_2 {
    public final int l;
    public final Intent m;

    public a_2(int resultCode, Intent data) {
        this.l = resultCode;
        this.m = data;
    }

    public a_2(ActivityResult result) {
        this(result.getResultCode(), result.getData());
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + ActivityResult.resultCodeToString(this.l) + ", data=" + this.m + '}';
    }
}
