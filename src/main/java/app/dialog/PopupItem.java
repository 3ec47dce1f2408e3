/*
 * Carries one popup row: the value it stands for, its title and an optional text color.
 */
package app.dialog;

public final class PopupItem {
    public final Object value;
    public final String title;
    /**
     * Null keeps the row's default text color.
     */
    public final Integer tintColor;

    public PopupItem(Object value, String title, Integer tintColor) {
        this.value = value;
        this.title = title;
        this.tintColor = tintColor;
    }
}
