package app.popup2;

/**
 * A view that is shown in a popup window (see AppUtilsKt.showPopupAt, which opens it next to
 * another view). Adds no members.
 */
public interface PopupAnchor {
}
