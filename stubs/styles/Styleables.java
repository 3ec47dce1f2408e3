// Stands for Material's R.styleable.MaterialCalendar (the calendar style's attributes), under the
// name the code uses; hands on to the real styleable of the served Material library.
package styles;

public final class Styleables {
    public static final int[] MATERIAL_CALENDAR = com.google.android.material.R.styleable.MaterialCalendar;
}
