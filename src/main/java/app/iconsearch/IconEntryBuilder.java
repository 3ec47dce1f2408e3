/*
 * Plain mutable fields, each null until it is filled in from the reply.
 */
package app.iconsearch;

/**
 * One icon of a search reply: its id, common name and platform, which together name the icon file
 * to download.
 */
public final class IconEntryBuilder {
    public String id;
    public String commonName;
    public String platform;
}
