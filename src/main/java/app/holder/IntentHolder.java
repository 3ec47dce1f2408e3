/*
 * Holds the decoded values in three final fields, with the intent last, after both numbers, just
 * as the constructor takes them.
 */
package app.holder;

import android.content.Intent;

/**
 * A parcelled intent with two numbers.
 * Decoded by SwitchingParcelCreator case 10 from a Play services parcel, fields in the order of its constructor; nothing in the app writes one.
 */
public final class IntentHolder {
    public final int first;
    public final int second;
    public final Intent intent;

    public IntentHolder(int first, int second, Intent intent) {
        this.first = first;
        this.second = second;
        this.intent = intent;
    }
}
