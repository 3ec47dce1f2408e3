/*
 * Instrument view for the single-panel scene; its constructor enables touch actions by calling the
 * inherited setEnabledTouchActions with true.
 */
package com.priteria.multitimer.use.ui.scene.single;

import android.content.Context;
import android.util.AttributeSet;

import com.priteria.multitimer.use.ui.desktop.instrument.MTInstrumentView;

public final class MTSingleInstrumentLayout extends MTInstrumentView {

    public MTSingleInstrumentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabledTouchActions(true);
    }
}
