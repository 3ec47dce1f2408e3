package app.boards;

/**
 * createPath switches on the ordinal, so reordering these constants changes which shape each style
 * draws.
 */
public enum ShapeStyle {

    BASE_WITH_BORDER,
    BASE_WITHOUT_BORDER,
    BASE_AND_ICON_WITH_BORDER,
    BASE_AND_ICON_WITHOUT_BORDER;

}
