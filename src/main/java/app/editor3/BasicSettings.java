/*
 * Settings type with no fields of its own. copy returns a new instance whose fresh extras map
 * holds the same entries, along with the same version.
 */
package app.editor3;

import androidx.annotation.NonNull;

public final class BasicSettings extends SettingsBase {

    @Override
    public @NonNull SettingsBase copy() {
        BasicSettings settings = new BasicSettings();
        settings.extras.putAll(extras);
        settings.version = version;
        return settings;
    }

}
