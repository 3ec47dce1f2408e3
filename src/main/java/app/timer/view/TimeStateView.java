/*
 * Shows a duration, a state label, or both, choosing its children from which values are set. Each
 * setter stores its value and forwards it to the matching child if that child exists. setTime and
 * setStateText also call updateMode, which picks one of four modes, creates or removes the time
 * view, dot and label, sets their alignment and lays them out. Children are built from the stored
 * fields, so setters can run in any order, before or after the children exist.
 */
package app.timer.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import app.duration.Duration;
import text.StringUtils;
import app.timer.display.TimeDisplay;
import app.ui.picker.BaseFrameLayout;

public final class TimeStateView extends BaseFrameLayout
{
    /**
     * The last computed mode; updateMode compares against it so children change only when the mode
     * does. It starts null, so the first call always applies.
     */
    public ProgressStyle mode;

    public Duration time;
    public TimeFormat timeFormat;
    public Integer timeColor;
    public boolean timeDynamic;
    public String stateText;
    public Integer stateColor;

    public TimeView timeView;
    public ColorView dotView;
    public AlignedTextView labelView;

    public TimeStateView(Context context) {
        super(context);
    }

    public Duration getTime() {
        return time;
    }

    public void setTime(Duration value) {
        time = value;
        updateMode();
        if(timeView != null) {
            timeView.setTime(value);
        }
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(TimeFormat value) {
        timeFormat = value;
        if(timeView != null) {
            timeView.setTimeFormat(value);
        }
    }

    public Integer getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(Integer value) {
        timeColor = value;
        if(timeView != null) {
            timeView.setTintColor(value);
        }
    }

    public boolean getTimeDynamic() {
        return timeDynamic;
    }

    public void setTimeDynamic(boolean value) {
        timeDynamic = value;
        if(timeView != null) {
            timeView.setDynamic(value);
        }
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String value) {
        stateText = value;
        updateMode();
        if(labelView != null) {
            labelView.setText(value);
        }
    }

    public Integer getStateColor() {
        return stateColor;
    }

    /**
     * The state color drives both the label text and the dot between the time and the label.
     */
    public void setStateColor(Integer value) {
        stateColor = value;

        if(labelView != null) {
            labelView.setTextColor(value);
        }

        if(dotView != null) {
            dotView.setColor(value);
        }
    }

    public void updateMode() {
        // A state text of "  " trims to empty and counts as absent, so with a time set the mode is
        // TIME, not TIME_WITH_STATE.
        boolean hasTime = (time != null);

        String str = stateText;

        boolean hasState;
        if(str == null ||
                StringUtils.trim(str).length() == 0)
        {
            hasState = false;
        } else {
            hasState = true;
        }

        ProgressStyle newMode;
        if(hasTime) {
            if(hasState) {
                newMode = ProgressStyle.TIME_WITH_STATE;
            } else {
                newMode = ProgressStyle.TIME;
            }
        } else {
            if(hasState) {
                newMode = ProgressStyle.STATE;
            } else {
                newMode = ProgressStyle.EMPTY;
            }
        }

        if(newMode == mode) {
            return;
        }

        mode = newMode;

        switch (newMode)
        {
            case EMPTY:
                updateChildViews(false, false);
                break;

            case TIME:
                updateChildViews(true, false);
                if(timeView != null) {
                    timeView.setAlign(Paint.Align.CENTER);
                }
                break;

            case TIME_WITH_STATE:
                updateChildViews(true, true);
                if(timeView != null) {
                    // The time is right-aligned and the label left-aligned so both sit against the
                    // dot between them in layoutChildren.
                    timeView.setAlign(Paint.Align.RIGHT);
                }
                if(labelView != null) {
                    labelView.setTextAlign(Paint.Align.LEFT);
                }
                break;

            case STATE:
                updateChildViews(false, true);
                if(labelView != null) {
                    labelView.setTextAlign(Paint.Align.CENTER);
                }
                break;

            default:
                break;
        }

        // The children's bounds depend on the mode, so they are laid out again right away rather
        // than waiting for the next layout pass.
        layoutChildren();
    }

    /**
     * Brings the children in line with the flags: the time view exists only when timePassed is
     * set, the label only when stateVisible is set, and the dot only when both are set. New
     * children receive the current field values. Removed children are dropped, so the next need
     * creates them afresh.
     */
    public void updateChildViews(boolean timePassed, boolean stateVisible) {
        if(timePassed && timeView == null) {
            timeView = new TimeView(getContext());
            // Assigned directly rather than through setAlign; updateMode sets the final alignment
            // after this call returns.
            timeView.align = Paint.Align.CENTER;
            timeView.setTime(time);
            timeView.setTimeFormat(timeFormat);
            timeView.setTintColor(timeColor);
            timeView.setDynamic(timeDynamic);

            addView(timeView);

        } else if(!timePassed && timeView != null) {
            removeView(timeView);
            timeView = null;
        }

        if(timePassed && stateVisible && dotView == null) {
            dotView = new ColorView(getContext());
            dotView.setColor(stateColor);

            addView(dotView);

        } else if(!timePassed || !stateVisible) {
            if(dotView != null) {
                removeView(dotView);
                dotView = null;
            }
        }

        if(stateVisible && labelView == null) {
            labelView = new AlignedTextView(getContext());
            labelView.setText(stateText);
            labelView.setTextColor(stateColor);

            addView(labelView);

        } else if(!stateVisible) {
            if(labelView != null) {
                removeView(labelView);
                labelView = null;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    public void layoutChildren() {
        // Before the first measure both sizes are zero; onLayout calls this again once the view
        // has a size.
        if(getWidth() == 0 || getHeight() == 0) {
            return;
        }

        TimeView vTime = timeView;
        AlignedTextView vState = labelView;
        View vDot = dotView;

        if(vTime != null) {

            if(vState != null && vDot != null) {
                // The time, dot and label share one text size, 60% of the height; for example,
                // height 100 gives size 60 and a dot slot of 30.
                int textSizePx = (int)(getHeight() * 0.6);

                View content = vTime.content;
                int timeWidthPx;
                if(content != null) {
                    timeWidthPx = ((TimeDisplay)content).measureWidth(textSizePx);
                } else {
                    timeWidthPx = 0;
                }

                int dotSizePx = (int)(textSizePx * 0.5);

                String label = vState.text;
                int stateWidthPx;
                if(label == null) {
                    stateWidthPx = 0;
                } else {
                    // This is the label's own paint; its onDraw sets the text size to its height
                    // again, which here equals textSizePx.
                    Paint statePaint = vState.paint;
                    statePaint.setTextSize(textSizePx);
                    stateWidthPx = (int)(float)Math.ceil(statePaint.measureText(label));
                }

                // A row wider than the view is scaled down until it fits.
                int rowWidthPx = timeWidthPx + dotSizePx + stateWidthPx;
                if(rowWidthPx > getWidth()) {
                    // Integer scaling by width / rowWidth: a width of 300 and a row of 400 turn
                    // size 60 into 45 and dot 30 into 22. The label gets whatever width is left,
                    // so the row totals exactly 300.
                    textSizePx = textSizePx * getWidth() / rowWidthPx;
                    timeWidthPx = timeWidthPx * getWidth() / rowWidthPx;
                    dotSizePx = dotSizePx * getWidth() / rowWidthPx;
                    stateWidthPx = getWidth() - timeWidthPx - dotSizePx;
                }

                // The dot is a narrow bar 16% of its slot wide, centered in the slot. For example,
                // slot 30 gives padding 4, so the bar spans timeRight + 13 to timeRight + 17.
                int dotPaddingPx = (int)(dotSizePx * 0.16);

                int top = (int)((getHeight() - textSizePx) / 2.0);

                // This left margin centers the whole row; it is zero when the row was scaled to
                // fit.
                int timeLeft = (getWidth() - (timeWidthPx + dotSizePx + stateWidthPx)) / 2;
                int timeRight = timeLeft + timeWidthPx;
                int timeBottom = top + textSizePx;

                // The time view starts at 0 but is right-aligned, so its text ends at timeRight,
                // next to the dot.
                vTime.layout(0, top, timeRight, timeBottom);

                int dotLeft = timeRight + (dotSizePx - dotPaddingPx) / 2;
                int dotRight = timeRight + (dotSizePx + dotPaddingPx) / 2;
                int dotBottom = timeBottom;

                vDot.layout(dotLeft, top, dotRight, dotBottom);

                int stateLeft = timeRight + dotSizePx;
                int stateRight = getWidth();
                int stateBottom = timeBottom;

                vState.layout(stateLeft, top, stateRight, stateBottom);

                return;
            }

            vTime.layout(0, 0, getWidth(), getHeight());

            return;
        }

        if(vState != null) {
            // A label on its own uses a vertically centered band 60% of the height tall, across
            // the full width.
            int textSizePx = (int)(getHeight() * 0.6);

            int top = (int)((getHeight() - textSizePx) / 2.0);
            int bottom = top + textSizePx;

            vState.layout(0, top, getWidth(), bottom);

            return;
        }
    }
}
