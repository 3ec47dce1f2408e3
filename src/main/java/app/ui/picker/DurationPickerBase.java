/*
 * Abstract keypad view for entering a duration. initViews inflates the picker layout into this
 * FrameLayout and caches the result area, two text views, four unit buttons and the sign and back
 * buttons in fields. It then applies an optional background from styled attributes and attaches a
 * DurationButtonListener to every key. Subclasses supply onNumberPressed and onUnitSelected, which
 * the digit and unit keys reach through those listeners, while the sign and back keys act on
 * DurationPickerView state. The getters throw when read before initViews has filled the field they
 * return.
 */
package app.ui.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.duration.TimeUnit2;
import com.priteria.multitimer.R;
import theme.ThemeAttrs;
import util.Checks;

public abstract class DurationPickerBase extends FrameLayout {
    /**
     * Every view field stays null until initViews runs. Read them through the getters, which throw
     * instead of returning null.
     */
    public Button dayButton;
    public Button hrsButton;
    public Button minButton;
    public Button secButton;
    public ImageButton backButton;
    public ImageButton signButton;
    public TextView primaryTextView;
    public TextView secondaryTextView;
    public View resultView;

    /**
     * Receives a digit from 0 to 9 from the digit keys.
     */
    public abstract void onNumberPressed(int number);

    /**
     * Receives DAY, HOUR, MINUTE or SECOND from the unit keys.
     */
    public abstract void onUnitSelected(TimeUnit2 unit);

    /**
     * Must run before any getter, and neither constructor calls it. Each call inflates and
     * attaches another copy of the layout.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below search it.
        View.inflate(context, R.layout.c_duration_picker, this);

        View found = this.findViewById(R.id.result_view);
        // Each lookup is checked for null, so a layout missing one of these ids fails here rather
        // than on first use.
        Checks.checkValue(found, "findViewById(...)");
        View result = found;
        this.resultView = result;

        found = this.findViewById(R.id.primary_text_view);
        Checks.checkValue(found, "findViewById(...)");
        TextView textView = (TextView)found;
        this.primaryTextView = textView;

        found = this.findViewById(R.id.secondary_text_view);
        Checks.checkValue(found, "findViewById(...)");
        textView = (TextView)found;
        this.secondaryTextView = textView;

        found = this.findViewById(R.id.button_days);
        Checks.checkValue(found, "findViewById(...)");
        Button button = (Button)found;
        this.dayButton = button;

        found = this.findViewById(R.id.button_hours);
        Checks.checkValue(found, "findViewById(...)");
        button = (Button)found;
        this.hrsButton = button;

        found = this.findViewById(R.id.button_minutes);
        Checks.checkValue(found, "findViewById(...)");
        button = (Button)found;
        this.minButton = button;

        found = this.findViewById(R.id.button_seconds);
        Checks.checkValue(found, "findViewById(...)");
        button = (Button)found;
        this.secButton = button;

        found = this.findViewById(R.id.button_sign);
        Checks.checkValue(found, "findViewById(...)");
        ImageButton imageButton = (ImageButton)found;
        this.signButton = imageButton;

        found = this.findViewById(R.id.button_back);
        Checks.checkValue(found, "findViewById(...)");
        imageButton = (ImageButton)found;
        this.backButton = imageButton;

        // The attrs come from XML with no default style or resource, and only index 0, a drawable,
        // is read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ThemeAttrs.secondaryAttrs, 0, 0);
        Checks.checkValue(attributes, "obtainStyledAttributes(...)");
        Drawable background = attributes.getDrawable(0);
        // Without a drawable, the result view keeps the background from the layout.
        if (background != null) {
            View mResultView = this.resultView;
            if (mResultView == null) {
                Checks.throwUninitialized("mResultView");
                throw null;
            } else {
                mResultView.setBackground(background);
            }
        }

        // The drawable object is already held, so releasing the array does not affect it.
        attributes.recycle();
        // These modes must match DurationButtonListener.onClick: 0, 7, 8 and 9 for the units, 10
        // for sign and 11 for back. Each field is checked before use, in the same nested order as
        // the assignments above.
        Button unitButton = this.dayButton;
        if (unitButton == null) {
            Checks.throwUninitialized("mDayButton");
            throw null;
        } else {
            unitButton.setOnClickListener(new DurationButtonListener(this, 0));
            unitButton = this.hrsButton;
            if (unitButton == null) {
                Checks.throwUninitialized("mHrsButton");
                throw null;
            } else {
                unitButton.setOnClickListener(new DurationButtonListener(this, 7));
                unitButton = this.minButton;
                if (unitButton == null) {
                    Checks.throwUninitialized("mMinButton");
                    throw null;
                } else {
                    unitButton.setOnClickListener(new DurationButtonListener(this, 8));
                    unitButton = this.secButton;
                    if (unitButton == null) {
                        Checks.throwUninitialized("mSecButton");
                        throw null;
                    } else {
                        unitButton.setOnClickListener(new DurationButtonListener(this, 9));
                        ImageButton actionButton = this.signButton;
                        if (actionButton == null) {
                            Checks.throwUninitialized("mSignButton");
                            throw null;
                        } else {
                            actionButton.setOnClickListener(new DurationButtonListener(this, 10));
                            actionButton = this.backButton;
                            if (actionButton == null) {
                                Checks.throwUninitialized("mBackButton");
                                throw null;
                            } else {
                                actionButton.setOnClickListener(new DurationButtonListener(this, 11));
                                // Digit keys use modes 12 to 15 for 0 to 3 and modes 1 to 6 for 4
                                // to 9. These lookups are not null-checked, so a layout without
                                // one of these ids throws a NullPointerException here.
                                this.findViewById(R.id.button_0).setOnClickListener(new DurationButtonListener(this, 12));
                                this.findViewById(R.id.button_1).setOnClickListener(new DurationButtonListener(this, 13));
                                this.findViewById(R.id.button_2).setOnClickListener(new DurationButtonListener(this, 14));
                                this.findViewById(R.id.button_3).setOnClickListener(new DurationButtonListener(this, 15));
                                this.findViewById(R.id.button_4).setOnClickListener(new DurationButtonListener(this, 1));
                                this.findViewById(R.id.button_5).setOnClickListener(new DurationButtonListener(this, 2));
                                this.findViewById(R.id.button_6).setOnClickListener(new DurationButtonListener(this, 3));
                                this.findViewById(R.id.button_7).setOnClickListener(new DurationButtonListener(this, 4));
                                this.findViewById(R.id.button_8).setOnClickListener(new DurationButtonListener(this, 5));
                                this.findViewById(R.id.button_9).setOnClickListener(new DurationButtonListener(this, 6));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Like every getter below, it calls Checks.throwUninitialized when the field is still null. If
     * that call returns, throw null still ends the call with a NullPointerException.
     */
    public final ImageButton getBackButton() {
        ImageButton mBackButton = this.backButton;
        if (mBackButton == null) {
            Checks.throwUninitialized("mBackButton");
            throw null;
        } else {
            return mBackButton;
        }
    }

    public final Button getDayButton() {
        Button mDayButton = this.dayButton;
        if (mDayButton == null) {
            Checks.throwUninitialized("mDayButton");
            throw null;
        } else {
            return mDayButton;
        }
    }

    public final Button getHrsButton() {
        Button mHrsButton = this.hrsButton;
        if (mHrsButton == null) {
            Checks.throwUninitialized("mHrsButton");
            throw null;
        } else {
            return mHrsButton;
        }
    }

    public final Button getMinButton() {
        Button mMinButton = this.minButton;
        if (mMinButton == null) {
            Checks.throwUninitialized("mMinButton");
            throw null;
        } else {
            return mMinButton;
        }
    }

    public final TextView getPrimaryTextView() {
        TextView mPrimaryTextView = this.primaryTextView;
        if (mPrimaryTextView == null) {
            Checks.throwUninitialized("mPrimaryTextView");
            throw null;
        } else {
            return mPrimaryTextView;
        }
    }

    public final View getResultView() {
        View mResultView = this.resultView;
        if (mResultView == null) {
            Checks.throwUninitialized("mResultView");
            throw null;
        } else {
            return mResultView;
        }
    }

    public final Button getSecButton() {
        Button mSecButton = this.secButton;
        if (mSecButton == null) {
            Checks.throwUninitialized("mSecButton");
            throw null;
        } else {
            return mSecButton;
        }
    }

    /**
     * Returns the secondaryTextView field.
     */
    public final TextView getSecondaryTimeView() {
        TextView mSecondaryTextView = this.secondaryTextView;
        if (mSecondaryTextView == null) {
            Checks.throwUninitialized("mSecondaryTextView");
            throw null;
        } else {
            return mSecondaryTextView;
        }
    }

    public final ImageButton getSignButton() {
        ImageButton mSignButton = this.signButton;
        if (mSignButton == null) {
            Checks.throwUninitialized("mSignButton");
            throw null;
        } else {
            return mSignButton;
        }
    }

    /**
     * A subclass built through either constructor must call initViews itself before its keys
     * respond.
     */
    public DurationPickerBase(Context context) {
        super(context);
    }

    public DurationPickerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
