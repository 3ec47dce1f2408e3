/*
 * Supplies colours from two sources. One is a fixed palette of eight opaque HSV colours, built
 * once in the static initializer. The other is an optional user list, read from shared preferences
 * on first use and cached in static fields. randomColor prefers the user list and falls back to
 * the palette, while colorAt only ever indexes the fixed palette.
 */
package color;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.CollectionUtils;

import app.job.ArgsBuilder;

import random.RandomSource;

import text.StringUtils;

import util.Checks;

public abstract class ColorPalette {
    public static final ArrayList PALETTE;

    /**
     * Cached result of loadCustomColors, meaningful only once customLoaded is true; null then
     * means no usable stored list.
     */
    public static List customColors;

    public static boolean customLoaded = false;

    public static ArgbColor randomColor(Context context) {
        Checks.checkParameter(context, "context");
        List source = loadCustomColors(context);
        if (source == null) {
            source = PALETTE;
        }
        int size = source.size();
        // nextInt(size) yields 0 to size-1. The source is never empty, because loadCustomColors
        // returns null rather than an empty list and PALETTE holds eight entries.
        return (ArgbColor) source.get(RandomSource.DEFAULT.getRandom().nextInt(size));
    }

    // Reads the user's comma-separated colour list once and caches it; null when none is stored.
    public static List loadCustomColors(Context context) {
        // The flag guards the cache rather than a null check, since null is a valid cached answer.
        // Nothing here resets the flag, so later preference changes are not picked up.
        if (customLoaded) return customColors;

        SharedPreferences prefs = context.getSharedPreferences("o3pa", 0);
        String str = prefs.getString("vh6r", null);

        List<ArgbColor> result = null;
        if (str != null) {
            Iterable split = StringUtils.split(str, new String[]{","});
            ArrayList temp = new ArrayList(CollectionUtils.sizeOrDefault(split));
            for (Iterator i = split.iterator(); i.hasNext(); ) {
                // Each piece must be a signed decimal int, e.g. "-65536" for opaque red
                // 0xFFFF0000. A non-numeric piece makes parseInt throw before anything is cached.
                temp.add(Integer.parseInt((String) i.next()));
            }
            if (!temp.isEmpty()) {
                result = new ArrayList(CollectionUtils.sizeOrDefault(temp));
                for (Iterator i2 = temp.iterator(); i2.hasNext(); ) {
                    result.add(new ArgbColor(((Number) i2.next()).intValue()));
                }
            }
        }
        customColors = result;
        customLoaded = true;
        return result;
    }

    public static ArgbColor colorAt(Context context, int position) {
        Checks.checkParameter(context, "context");
        // Wraps around the eight entries, so position 9 gives index 1, the hue-30 entry; a
        // negative position gives a negative remainder and get throws.
        return (ArgbColor) PALETTE.get(position % PALETTE.size());
    }

    static {
        // Hues step around the wheel at full value and mostly full saturation; the hue-240 entry
        // uses saturation 0.8, and the last entry has saturation 0, which is white.
        Integer[] rawColors = {
            Color.HSVToColor(new float[]{0f, 1f, 1f}),
            Color.HSVToColor(new float[]{30f, 1f, 1f}),
            Color.HSVToColor(new float[]{60f, 1f, 1f}),
            Color.HSVToColor(new float[]{120f, 1f, 1f}),
            Color.HSVToColor(new float[]{180f, 1f, 1f}),
            Color.HSVToColor(new float[]{240f, 0.8f, 1f}),
            Color.HSVToColor(new float[]{300f, 1f, 1f}),
            Color.HSVToColor(new float[]{0f, 0f, 1f})
        };

        Iterable theList = (Iterable) ArgsBuilder.listOf(rawColors);
        ArrayList targetList = new ArrayList(CollectionUtils.sizeOrDefault(theList));
        Iterator it = theList.iterator();

        while(true) {
            if (!it.hasNext()) {
                break;
            }
            int c = ((Number) it.next()).intValue();
            targetList.add(new ArgbColor(c));
        }
        PALETTE = targetList;
    }
}
