/*
 * Property row for an alert setting, whose details text for a set alert is left to a callback.
 * setAlert stores the config and increments a request counter. For a non-null config it asks the
 * config to play a preview, passing a callback built from an AlertRefresher tagged with that
 * request number; a null config clears the details label instead. Listeners are notified at the
 * end when notify is true, without waiting for the callback.
 */
package com.priteria.multitimer.use.ui.insteditor.base.props;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.priteria.multitimer.R;

import app.callback.AlertConfig;

import app.dispatch2.ActionDispatchLambda;

import property.AlertRefresher;
import property.PropertyView;

import theme.ThemeAttrs;

import util.Checks;

public final class MTAlertPropertyView extends PropertyView {

    public final TextView titleView;

    public final TextView detailsView;

    /**
     * May be null; setting null clears the details label.
     */
    public AlertConfig alert;

    /**
     * Counts setAlert calls. Each call increments it and passes the new number to that call's
     * AlertRefresher.
     */
    public int requestCount;

    public MTAlertPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameter(context, "context");
        // Reuses the custom property layout, which provides the title and details ids read below.
        View.inflate(context, R.layout.c_editor_property_custom, this);

        View findViewById = findViewById(R.id.title);
        Checks.checkExpression(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.details);
        Checks.checkExpression(findViewById2, "findViewById(...)");
        this.detailsView = (TextView) findViewById2;

        // Entry 3 of the style array gives the title and entry 0 the initial details.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, ThemeAttrs.styleAttrs, 0, 0);
        Checks.checkExpression(obtainStyledAttributes, "obtainStyledAttributes(...)");

        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(obtainStyledAttributes.getString(3));
        } else {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }

        TextView textView2 = this.detailsView;
        if (textView2 != null) {
            textView2.setText(obtainStyledAttributes.getString(0));
            obtainStyledAttributes.recycle();
        } else {
            Checks.throwUninitialized("mDetailsView");
            throw null;
        }
    }

    @Override
    public final void setValue(Object value, boolean notify) {
        setAlert((AlertConfig) value, notify);
    }

    public final void setAlert(AlertConfig config, boolean notify) {
        this.alert = config;
        // The number identifies which call made each refresher: after two calls, the first
        // refresher holds 1 and the second holds 2.
        int requestId = this.requestCount + 1;
        this.requestCount = requestId;

        if (config != null) {
            Context context = getContext();
            Checks.checkExpression(context, "getContext(...)");
            AlertRefresher alertRefresher = new AlertRefresher(requestId, this);
            // The preview callback combines the refresher, the config and the context; for a
            // non-null config the details label is not changed here.
            config.playPreview(context, (functions.Consumer) new ActionDispatchLambda(alertRefresher, config, context, 1));
        } else {
            TextView textView = this.detailsView;
            if (textView != null) {
                // Null text empties the label.
                textView.setText(null);
            } else {
                Checks.throwUninitialized("mDetailsView");
                throw null;
            }
        }

        // Runs whether or not the config is null, once the preview request has been made.
        if (notify) {
            notifyValueChanged(config);
        }
    }

    public final String getTitle() {
        TextView textView = this.titleView;
        if (textView != null) {
            return textView.getText().toString();
        }
        Checks.throwUninitialized("mTitleView");
        throw null;
    }

    @Override
    public AlertConfig getValue() {
        return this.alert;
    }

    public final void setTitle(String str) {
        Checks.checkParameter(str, "value");
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(str);
        } else {
            Checks.throwUninitialized("mTitleView");
            throw null;
        }
    }
}
