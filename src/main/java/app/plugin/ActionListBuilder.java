/*
 * Filters a list of popup actions by two option bits. build walks the actions once, in order, and
 * keeps each allowed one, so the result preserves their order and any duplicates.
 */
package app.plugin;

import java.util.ArrayList;

import app.dialogs.InstructionPresets;
import app.ui.picker.TextResource;
import util.Checks;

/**
 * Builds the action rows of an instrument popup. The popup options hold one bit per optional
 * action: bit 1 lets SINGLE_VIEW in, bit 2 lets EDIT in. mask names the bits this builder checks;
 * an action whose bit is outside the mask is always kept, as is every other action.
 */
public final class ActionListBuilder {
    public final int popupOptions;
    public final int mask;

    public ActionListBuilder(int popupOptions, int mask) {
        this.popupOptions = popupOptions;
        this.mask = mask;
    }

    public final ArrayList<TextResource> build(TextResource... actions) {
        Checks.checkNotNullParameter(actions, "actions");
        ArrayList<TextResource> result = new ArrayList<>();
        for (TextResource action : actions) {
            int bit;
            if (Checks.areEqual(action, InstructionPresets.SINGLE_VIEW)) {
                bit = 1;
            } else if (Checks.areEqual(action, InstructionPresets.EDIT)) {
                bit = 2;
            } else {
                bit = 0;
            }
            // With options 1, a list of SINGLE_VIEW and EDIT keeps only SINGLE_VIEW.
            if ((bit & mask) == 0 || (popupOptions & bit) == bit) {
                result.add(action);
            }
        }
        return result;
    }
}
