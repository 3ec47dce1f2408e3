package app.drawer;

public final class SettingsItem extends KeyedItem
{
    /**
     * Shared entry that select recognises by type, not by instance
     */
    public static final SettingsItem SETTINGS = new SettingsItem("rm0d");

    public SettingsItem( String uniqueKey )
    {
        super( uniqueKey );
    }
}
