package app.popup;

/**
 * Hears which action of an action popup was clicked. Like the other listeners of the app, it wraps
 * a function (an InstrumentSelector), which receives the clicked TextResource.
 */
public interface OnActionClickListener {
}
