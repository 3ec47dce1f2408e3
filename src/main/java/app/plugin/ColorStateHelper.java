/*
 * Static helpers with no shared state, kept in a class that cannot be instantiated. They cover an
 * index check that returns its argument so it can wrap an expression, a pass-through for a styled
 * color, a read of a stored sound that falls back over up to three keys, and the price line of an
 * offer built from string resources.
 */
package app.plugin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;
import com.priteria.multitimer.R;

import app.billing.Offer;
import app.billing.SubscriptionOffer;
import app.rd.ValueReader;
import sound.SoundConfig;
import storage.ModuleBase;

/**
 * Small shared helpers: an element index check in the manner of Guava's Preconditions, a styled
 * color state list read through Material's MaterialResources, the sound of a stored reminder and
 * the price terms of a Pro offer.
 */
public final class ColorStateHelper {

    /**
     * The constructor is private, so the class only holds static methods.
     */
    private ColorStateHelper() {
    }

    /**
     * Returns index when it is a valid element index of a list of the size (0 to size - 1);
     * otherwise IndexOutOfBoundsException, or IllegalArgumentException for a negative size.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            String message;
            // A negative index is reported first, so index -2 with size -1 gives
            // IndexOutOfBoundsException and not the size error.
            if (index < 0) {
                message = "index (" + index + ") must not be negative";
            } else if (size < 0) {
                // This branch is reached only with an index of at least 0, so a negative size
                // lands here. For example, index 0 with size -1 fails index >= size and throws
                // this.
                throw new IllegalArgumentException("negative size: " + size);
            } else {
                // For example, index 3 with size 3 gives the message "index (3) must be less than
                // size (3)".
                message = "index (" + index + ") must be less than size (" + size + ")";
            }
            throw new IndexOutOfBoundsException(message);
        }
        return index;
    }

    /**
     * The color state list at the index of the styled attributes: a referenced color state list
     * resource when there is one, else the plain color (MaterialResources.getColorStateList).
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /**
     * The sound of a stored reminder, read with SoundConfig's serializer from the first of the keys
     * that holds one; null when none does.
     */
    public static SoundConfig readSoundConfig(ValueReader source, String key, String secondKey, String thirdKey) {
        // Keys are tried in order and the first non-null result wins. A later key is not read once
        // an earlier one gives a value.
        Object sound = source.getTyped(key, SoundConfig.BUFFER);
        if (sound == null) {
            sound = source.getTyped(secondKey, SoundConfig.BUFFER);
        }
        if (sound == null) {
            sound = source.getTyped(thirdKey, SoundConfig.BUFFER);
        }
        return (SoundConfig) sound;
    }

    /**
     * The price terms shown under a plan: "price per period" for a subscription, "price once" for
     * a one-time purchase.
     */
    public static String formatTerms(Context context, Offer offer) {
        if (offer instanceof SubscriptionOffer) {
            // ModuleBase formats the offer's billing period before it fills the second argument of
            // the subscription string.
            return context.getString(R.string.d3qu, offer.getPrice(), ModuleBase.Companion.formatPeriod(offer.getBillingPeriod2()));
        }
        return context.getString(R.string.g41x, offer.getPrice());
    }
}
