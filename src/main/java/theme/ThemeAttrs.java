package theme;

public abstract class ThemeAttrs {

    /**
     * primaryAttrs and secondaryAttrs hold the same single attribute id.
     */
    public static final int[] primaryAttrs = new int[]{2130904015};
    public static final int[] secondaryAttrs = new int[]{2130904015};
    public static final int[] styleAttrs = {2130903438, 2130903603, 2130904219, 2130904251};
    public static final int[] tintAttrs = new int[]{2130904251};
}
