/*
 * Adapts one single-argument function to the many listener types the app's dialogs, pickers and
 * menus expect. The constructor settles on one Consumer and publishes it under three field names,
 * so each caller reads the name it already uses.
 */
package listeners;

import action.ActionListener;

import app.popup.OnActionClickListener;

import colordialog.ColorListener;

import functions.Consumer;

import kotlin.jvm.functions.Function1;

import property.ValueDecorator;

/**
 * Lets a plain one-argument function serve as one of the app's listeners (a value decorator, a
 * color listener, an action listener). Whoever fires the listener casts it back to this class and
 * calls the function; block, consumer and callback all name that same function.
 */
public final class InstrumentSelector implements ValueDecorator, ColorListener, ActionListener, OnActionClickListener,
        app.colordialog.DoneListener, app.dialog.NumberResultCallback, app.dialogs.StartTimeCallback, picker.NumberValueListener,
        app.interval.IntervalSelectListener, app.dialog.ResultCallback, app.dialogs.ResultCallback, app.dialogs.PluginHandle,
        app.dialogs.BoardMapType, app.backup.ExportSession, app.counter2.DoneClickListener {

    public final Consumer block;
    public final Consumer consumer;
    public final Consumer callback;

    public InstrumentSelector(final Function1 function) {
        Consumer wrapped;
        // A function that already is a Consumer is kept as it is. Anything else is wrapped in a
        // Consumer that forwards each call and returns the function's result.
        if (function instanceof Consumer) {
            wrapped = (Consumer) function;
        } else {
            wrapped = new Consumer() {
                @Override
                public Object invoke(Object value) {
                    return function.invoke(value);
                }
            };
        }
        this.block = wrapped;
        this.consumer = wrapped;
        this.callback = wrapped;
    }
}
