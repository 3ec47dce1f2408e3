/*
 * Singleton holder for three sentinel tokens from Sentinels, exposed under two sets of names:
 * COLOR, NAME and ICON are the same objects as idleState, workState and doneState.
 */
package app.work;

import events.Sentinels;
import events.Token;

public final class StateConstants
{
    public static final StateConstants instance = new StateConstants();

    public static final Token idleState;
    public static final Token workState;
    public static final Token doneState;

    /**
     * Static initialisers run in textual order, so this block assigns the three tokens before the
     * aliases below read them.
     */
    static
    {
        idleState = Sentinels.FIRST_TOKEN;
        workState = Sentinels.SECOND_TOKEN;
        doneState = Sentinels.THIRD_TOKEN;
    }

    /** The same tokens under the names the stopwatch controller reads them by. */
    public static final Token COLOR = idleState;
    public static final Token NAME = workState;
    public static final Token ICON = doneState;
}
