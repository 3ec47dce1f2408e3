/*
 * One mutable field, left null until the reply fills it in.
 */
package app.iconsearch;

import java.util.ArrayList;

/**
 * A search reply: its icons, or null when the reply named none (a blank query sends one with
 * none).
 */
public final class SearchResultBuilder {
    public ArrayList<IconEntryBuilder> icons;
}
