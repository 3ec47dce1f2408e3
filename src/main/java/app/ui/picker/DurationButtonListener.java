/*
 * One click-handler class serves every key of the duration picker, and the mode is chosen when
 * DurationPickerBase wires its buttons. The unit modes are 0 day, 7 hour, 8 minute and 9 second.
 * Digit modes 12 to 15 give 0 to 3, and modes 1 to 6 give 4 to 9. Mode 10 is the sign key and mode
 * 11 the back key. Unit and digit keys go through the picker's abstract methods. Sign and back
 * work directly on the DurationPickerView state, whose data is a list of SignedDuration parts and
 * whose extra holds the current Sign, and then call commitInput.
 */
package app.ui.picker;

import android.view.View;

import androidx.datastore.preferences.protobuf.s1_2;

import app.duration.TimeUnit2;
import app.events2.TimerController;
import collections.ListUtils;
import com.priteria.multitimer.use.ui.base.view.DurationPickerView;
import util.Checks;

import java.util.ArrayList;

public final class DurationButtonListener implements View.OnClickListener {
    public final DurationPickerBase picker;
    public final int mode;

    public DurationButtonListener(DurationPickerBase picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        // POSITIVE is both the sign a flip from NEGATIVE produces and the sign the back key resets
        // to.
        Sign sign = Sign.POSITIVE;
        int mode = this.mode;
        DurationPickerBase picker = this.picker;
        switch (mode) {
            case 0: {
                Checks.checkParameter(picker, "this$0");
                picker.onUnitSelected(TimeUnit2.DAY);
            }
            break;
            case 1: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(4);
            }
            break;
            case 2: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(5);
            }
            break;
            case 3: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(6);
            }
            break;
            case 4: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(7);
            }
            break;
            case 5: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(8);
            }
            break;
            case 6: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(9);
            }
            break;
            case 7: {
                Checks.checkParameter(picker, "this$0");
                picker.onUnitSelected(TimeUnit2.HOUR);
            }
            break;
            case 8: {
                Checks.checkParameter(picker, "this$0");
                picker.onUnitSelected(TimeUnit2.MINUTE);
            }
            break;
            case 9: {
                Checks.checkParameter(picker, "this$0");
                picker.onUnitSelected(TimeUnit2.SECOND);
            }
            break;
            case 10: {
                Checks.checkParameter(picker, "this$0");
                // Because of this cast, the sign key works only on a DurationPickerView, not on
                // any DurationPickerBase.
                DurationPickerView pickerView = (DurationPickerView) picker;
                pickerView.resetPending = false;
                TimerController input = pickerView.state;
                // Flip the sign; the last part takes it over unless it already has a unit.
                int ordinal = ((Sign) input.extra).ordinal();
                // Ordinal 0 (POSITIVE) becomes NEGATIVE, and ordinal 1 (NEGATIVE) keeps the
                // POSITIVE set above. Any other ordinal throws, and the two-value Sign enum does
                // not produce one.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new s1_2(0);
                    }
                } else {
                    sign = Sign.NEGATIVE;
                }
                input.extra = sign;
                SignedDuration last = (SignedDuration) ListUtils.lastOrNull((ArrayList) input.data);
                // Example: with parts [5 MINUTE], a sign press sets NEGATIVE and appends
                // (NEGATIVE, 0, no unit), since mask 6 has bit 2 set and forces the amount to 0. A
                // second press flips that unitless part back to POSITIVE in place.
                if (last != null && last.unit == null) {
                    Sign current = (Sign) input.extra;
                    Checks.checkParameter(current, "<set-?>");
                    last.sign = current;
                } else {
                    ((ArrayList) input.data).add(new SignedDuration((Sign) input.extra, 0L, 6));
                }
                pickerView.commitInput();
            }
            break;
            case 11: {
                Checks.checkParameter(picker, "this$0");
                DurationPickerView pickerView = (DurationPickerView) picker;
                // Back clears every part rather than one digit, and resets the sign to POSITIVE
                // before committing.
                TimerController input = pickerView.state;
                ((ArrayList) input.data).clear();
                input.extra = sign;
                pickerView.commitInput();
            }
            break;
            case 12: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(0);
            }
            break;
            case 13: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(1);
            }
            break;
            case 14: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(2);
            }
            break;
            // default shares case 15, so an unknown mode types the digit 3.
            default:
            case 15: {
                Checks.checkParameter(picker, "this$0");
                picker.onNumberPressed(3);
            }
        }
    }
}
