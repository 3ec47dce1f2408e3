/*
 * Describes a chip to accessibility services as virtual views. getVisibleVirtualViews always lists
 * id 0 and adds id 1 only when the checks there pass. onPopulateNodeForVirtualView fills in the
 * description, bounds, click action and enabled state for id 1. Any other id gets an empty
 * description and the bounds held in Chip.x. The constructor hands the second chip to the base
 * helper and keeps the first for all lookups.
 */
package ui.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import accessibility.NodeAction;
import accessibility.NodeInfo;

import com.google.android.material.chip.Chip;
import com.priteria.multitimer.R;

import java.util.ArrayList;

import touch.VirtualViewHelper;

/**
 * Virtual view 0 is the chip itself, virtual view 1 its close icon.
 */
public final class ChipAccessHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public void getVisibleVirtualViews(ArrayList arrayList) {
        // Id 0 is added unconditionally, so the list is never empty even when the close icon is
        // absent.
        arrayList.add(0);
        Rect rect = Chip.x;
        Chip chip = this.chip;
        // Id 1 is added only when c() is true, the drawable f exists with L set, and i is
        // non-null; any failed check leaves the list as [0].
        if (chip.c()) {
            ChipDrawable chipDrawable = chip.f;
            boolean closeIconVisible = false;
            if (chipDrawable != null && chipDrawable.L) {
                closeIconVisible = true;
            }
            Object obj = chip.i;
            if (closeIconVisible && obj != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public void onPopulateNodeForVirtualView(int i, NodeInfo node) {
        AccessibilityNodeInfo info = node.info;
        // Empty fallback for the format argument, so a chip with null or empty text still produces
        // a description; trim() then strips surrounding whitespace from the formatted result.
        CharSequence str = "";
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            // An explicit close-icon description takes precedence; otherwise the description is
            // built from the string resource with the chip text filled in.
            if (closeIconContentDescription != null) {
                info.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                if (!TextUtils.isEmpty(text)) {
                    str = text;
                }
                info.setContentDescription(context.getString(R.string.mtrl_chip_close_icon_content_description, str).trim());
            }
            // The close-icon node gets bounds from Chip.a, a click action and the chip's enabled
            // state, then returns so the fallback below does not overwrite them.
            info.setBoundsInParent(Chip.a(chip));
            node.addAction(NodeAction.CLICK);
            info.setEnabled(chip.isEnabled());
            return;
        }
        // Every id other than 1, including 0, ends up here with an empty description.
        info.setContentDescription("");
        info.setBoundsInParent(Chip.x);
    }
}
