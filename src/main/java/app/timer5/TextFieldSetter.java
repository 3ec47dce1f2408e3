/*
 * One-argument callback that stores a TextView into one field of a TimerStatusView, chosen by the
 * index it was built with. TimerStatusView creates six of them, with indexes 0 to 5, and passes
 * them in pairs to addStatsRow. Calling k with a TextView runs setField and returns i_2.a.
 */
package app.timer5;

import android.widget.TextView;

import ie.l_2;
import je.h_2;
import yd.i_2;

public final class TextFieldSetter extends h_2 implements l_2 {

    /**
     * Index 0 selects the mode field, 1 cycle, 2 started, 3 paused and 4 work; 5 and any other
     * value go to endView.
     */
    public final int index;
    public final TimerStatusView owner;

    public TextFieldSetter(TimerStatusView timerStatusView, int i) {
        super(1);
        this.index = i;
        this.owner = timerStatusView;
    }

    public final void setField(TextView textView) {
        int i = this.index;
        TimerStatusView timerStatusView = this.owner;

        switch (i) {
            case (0):
                x7.a_2.j(textView, "it");
                timerStatusView.modeView = textView;
                return;

            case (1):
                x7.a_2.j(textView, "it");
                timerStatusView.cycleView = textView;
                return;

            case (2):
                x7.a_2.j(textView, "it");
                timerStatusView.startedView = textView;
                return;

            case (3):
                x7.a_2.j(textView, "it");
                timerStatusView.pausedView = textView;
                return;
            case (4):
                x7.a_2.j(textView, "it");
                timerStatusView.workView = textView;
                return;
            default:
                x7.a_2.j(textView, "it");
                timerStatusView.endView = textView;
                return;
        }
    }

    @Override
    public Object k(Object obj) {
        TextView textField = (TextView) obj;

        i_2 unitObj = i_2.a;

        switch (this.index) {
            case (0):
                setField(textField);
                return unitObj;
            case (1):
                setField(textField);
                return unitObj;
            case (2):
                setField(textField);
                return unitObj;
            case (3):
                setField(textField);
                return unitObj;
            case (4):
                setField(textField);
                return unitObj;
            default:
                setField(textField);
                return unitObj;
        }
    }
}
