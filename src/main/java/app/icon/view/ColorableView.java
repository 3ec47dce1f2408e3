/*
 * One method lets a parent pass a tint down without knowing the cell's view type.
 */
package app.icon.view;

/**
 * An icon cell's view that takes the tint of the icon; null shows the icon's own colours.
 */
public interface ColorableView {
    void setColor(Integer color);
}
