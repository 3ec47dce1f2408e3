/*
 * Base for drawer entries whose identity is a key string: equals compares the keys, and hashCode
 * uses the key's hash.
 */
package app.drawer;

import java.util.Objects;

public abstract class KeyedItem
{
    public final String uniqueKey;

    public KeyedItem( String uniqueKey )
    {
        this.uniqueKey = uniqueKey;
    }

    @Override
    public final boolean equals( Object another )
    {
        boolean result = false;

        if ( another != null && another instanceof KeyedItem )
        {
            KeyedItem key = (KeyedItem) another;
            result =   Objects.equals( this.uniqueKey, key.uniqueKey );
        }

        return result;
    }

    @Override
    public final int hashCode()
    {
        // A null key makes hashCode throw, although equals still treats two null keys as equal.
        return uniqueKey.hashCode();
    }
}
