/*
 * Marks Instance types as automation modules and exposes the shared Defaults singleton as a
 * constant.
 */
package automation;

import events.Instance;

public interface AutomationModule extends Instance {
    public static final Defaults defaults = Defaults.INSTANCE;
}
