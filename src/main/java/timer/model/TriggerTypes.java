/*
 * Shared instance holding the LinkSerializer that TimerState uses to read Trigger values.
 */
package timer.model;

import app.links.LinkSerializer;

public final class TriggerTypes
{
    public static final TriggerTypes INSTANCE = new TriggerTypes();

    //  ---------------

    public static final LinkSerializer SERIALIZER = new LinkSerializer(3);
}
