/*
 * Lets a timer report the states it matches and the actions it allows.
 */
package timer.state;

import java.util.List;

public interface TimerHost {
	boolean matchesCondition(TimerState state);

	boolean allowsAction(TimerAction action);

	List getConditions();

	List getActions();
}
