/*
 * Acts as both the row decorators and the popup selection handlers of the clock editor, chosen by
 * the int type passed in. Types 2 and 3, and type 4 through the default branch, turn a row value
 * into display text: a time zone id, a template name or a format name. Types 0 and 1 take the
 * chosen PopupItem, bind its value to the format or template row, and return Done.INSTANCE.
 */
package app.daldarix;

import util.Checks;

import app.clockstyle.ClockFace;
import app.clockstyle.ClockFormat;

import app.dialog.PopupItem;

import functions.Consumer;

import java.util.TimeZone;

import lambdas.BaseCallback;

import property.PropertyValueView;

import results.Done;

public final class PropertyLambda extends BaseCallback implements Consumer {

    public final int type;
    public final DaldaRixFragment fragment;

    public PropertyLambda(DaldaRixFragment fragment, int type) {
        super(1);
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Done result = Done.INSTANCE;
        switch (type) {
        case 0: {
            // Types 0 and 1 both call selectItem, which switches on type again to choose the row.
            selectItem((PopupItem)obj);
            return result;
        }
        case 1: {
            selectItem((PopupItem)obj);
            return result;
        }
        case 2: {
            String timeZoneId = (String) obj;
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            fragment.getClass();
            // Example: null gives the id of TimeZone.getDefault(), while an id that
            // TimeZone.getTimeZone does not recognise gives "GMT".
            TimeZone timeZone = timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
            String id = timeZone.getID();
            Checks.checkNotNullExpressionValue(id, "getID(...)");
            return id;
        }
        case 3: {
            ClockFace template = (ClockFace) obj;
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            // The value must not be null; the null check throws before any name lookup happens.
            Checks.checkNotNullParameter(template, "it");
            return fragment.getTemplateName(template);
        }
        default: {
            ClockFormat format = (ClockFormat) obj;
            int defaultIndex = DaldaRixFragment.DEFAULT_INDEX;
            Checks.checkNotNullParameter(format, "it");
            return fragment.getFormatName(format);
        }
        }
    }

    /**
     * Only types 0 and 1 reach this method from invoke. Type 0 binds to the format row and any
     * other type binds to the template row, in both cases with true as the second argument, as for
     * picker results.
     */
    public final void selectItem(PopupItem it) {
        switch (type) {
        case 0: {
            Checks.checkNotNullParameter(it, "it");
            PropertyValueView formatPropertyView = fragment.formatView;
            if (formatPropertyView == null) {
                Checks.throwUninitialized("mFormatView");
                throw null;
            }
            formatPropertyView.bindValue(it.value, true);
            return;
        }
        default: {
            Checks.checkNotNullParameter(it, "it");
            PropertyValueView templatePropertyView = fragment.templateView;
            if (templatePropertyView == null) {
                Checks.throwUninitialized("mTemplateView");
                throw null;
            }
            templatePropertyView.bindValue(it.value, true);
            return;
        }
        }
    }

}
