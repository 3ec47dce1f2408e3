/** Stand-in for Play review's ReviewInfo, which can't be had here: a review flow's token. */
package com.google.android.play.core.review;

import android.app.PendingIntent;
import android.os.Parcelable;

public abstract class ReviewInfo implements Parcelable {
    public abstract PendingIntent a();

    public abstract boolean b();
}
