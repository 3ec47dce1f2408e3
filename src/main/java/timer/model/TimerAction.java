/*
 * Enumerates timer commands and the callbacks they raise, each tagged with a short string code
 * that toString returns. A static block fills BY_CODE, mapping each code to its action in
 * declaration order. CODES_BY_LIST is the decoder other classes use to turn a stored code back
 * into an action.
 */
package timer.model;

import timer2.RDReader;

import util.Checks;

import java.util.LinkedHashMap;

public enum TimerAction
{
    DELAY("n4cz"),
    START("j4lq"),
    RESET("vp8j"),
    Пауза("x3ln"),
    RESUME("w7jw"),
    START_INTERVAL("c8nm"),
    SKIP_INTERVAL("tf7f"),
    INCREASE("ab2m"),
    DECREASE("sv8o"),
    LAP("j2cp"),
    COMPLETE("cw1o"),

    ON_START("q0jg"),
    ON_FINISH("jd3e"),
    ON_START_INTERVAL("r5ie"),
    ON_FINISH_INTERVAL("m50b"),
    ON_WARNING("q6nt"),
    ON_FINALIZE("g8ks"),

    UNKNOWN("y4w6");

    public static final RDReader CODES_BY_LIST = new RDReader(15, 0);

    //  actions keyed by their code
    public static final LinkedHashMap BY_CODE;

    static
    {
        TimerAction[] actions = values();
        // The map starts with a capacity of at least 16.
        int capacity = Checks.mapCapacity(actions.length);
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (TimerAction action : actions)
        {
            // Each code is distinct, so every action gets its own entry; a repeated code would
            // overwrite the earlier action.
            map.put(action.code, action);
        }
        BY_CODE = map;
    }

    public final String code;

    TimerAction(String code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        // Because the code is returned, string concatenation elsewhere produces codes, not
        // constant names.
        return code;
    }
}
