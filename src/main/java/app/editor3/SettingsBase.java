/*
 * Base of the settings values: an extras map and a version number, plus a copy method that each
 * subclass must supply.
 */
package app.editor3;

import androidx.annotation.NonNull;

import java.util.HashMap;

public abstract class SettingsBase {

    public final HashMap extras = new HashMap();
    public int version;

    public abstract @NonNull SettingsBase copy();

}
