package app.dialogs;

import com.priteria.multitimer.R;

import app.ui.picker.TextResource;

/**
 * Holds nine fixed TextResource constants. Each pairs a string resource with an instruction icon
 * drawable and passes the same trailing arguments, 4 and 0. The constants are created once, when
 * the class initializes, and are shared by every user. The class is abstract and declares no
 * members besides them.
 */
public abstract class InstructionPresets {

    public static final TextResource START = new TextResource(
            Integer.valueOf(R.string.j5cb),
            Integer.valueOf(R.drawable.inst_start), 4, 0);

    public static final TextResource DELAY = new TextResource(
            Integer.valueOf(R.string.s2bx),
            Integer.valueOf(R.drawable.inst_delay), 4, 0);

    public static final TextResource RESET = new TextResource(
            Integer.valueOf(R.string.nvz9),
            Integer.valueOf(R.drawable.inst_reset), 4, 0);

    public static final TextResource PAUSE = new TextResource(
            Integer.valueOf(R.string.nm4h),
            Integer.valueOf(R.drawable.inst_pause), 4, 0);

    public static final TextResource RESUME = new TextResource(
            Integer.valueOf(R.string.oz0j),
            Integer.valueOf(R.drawable.inst_resume), 4, 0);

    /**
     * Uses the same inst_resume drawable as RESUME and differs only in its string resource, so
     * code telling the two apart has to compare the constants themselves, not the icon.
     */
    public static final TextResource RESUME_ALT = new TextResource(
            Integer.valueOf(R.string.k5on),
            Integer.valueOf(R.drawable.inst_resume), 4, 0);

    public static final TextResource LAP = new TextResource(
            Integer.valueOf(R.string.zlj7),
            Integer.valueOf(R.drawable.inst_lap), 4, 0);

    public static final TextResource EDIT = new TextResource(
            Integer.valueOf(R.string.vhm1),
            Integer.valueOf(R.drawable.inst_edit), 4, 0);

    public static final TextResource SINGLE_VIEW = new TextResource(
            Integer.valueOf(R.string.a8wi),
            Integer.valueOf(R.drawable.inst_single_view), 4, 0);
}
