/*
 * Singleton holding one shared Token, emptyKey, reachable through AutomationModule.defaults.
 */
package automation;

import events.Token;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    public static final Token emptyKey = new Token();
}
