/*
 * Constant arrays of theme attribute resource ids. primaryAttrs and secondaryAttrs hold the same
 * single attribute.
 */
package theme;

import com.priteria.multitimer.R;

public abstract class ThemeAttrs {

    public static final int[] primaryAttrs = new int[]{R.attr.resultBackground};
    public static final int[] secondaryAttrs = new int[]{R.attr.resultBackground};
    /**
     * Position in this array fixes each attribute's index: propDetails 0, propHint 1, propTextSize
     * 2, propTitle 3.
     */
    public static final int[] styleAttrs = {R.attr.propDetails, R.attr.propHint, R.attr.propTextSize, R.attr.propTitle};
    public static final int[] tintAttrs = new int[]{R.attr.propTitle};
}
