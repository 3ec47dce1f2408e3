/*
 * Holds a reference to its owning NavDrawer, which creates one for itself.
 */
package app.drawer;

public final class ControllerRef
{
    public final NavDrawer owner;

    public ControllerRef( NavDrawer owner )
    {
        this.owner = owner;
    }
}
