/*
 * Lists five timer states, each with a string key, and fills STATE_BY_KEY from key to state in
 * declaration order, with a capacity of at least 16.
 */
package timer.state;

import java.util.LinkedHashMap;

import timer2.RDReader;

import util.Checks;

public enum TimerState {
	/**
	 * Ordinals 0 to 4 pick the titles in getConditionTitle, so the order here must match that
	 * switch.
	 */
	INACTIVE("o0i8"),
	RUNNING("b9q3"),
	WAITING("w8wn"),
	COMPLETED("o25b"),
	ANY("nlk8");

	public static final RDReader STATE_DEFAULT = new RDReader(14, 0);

	public static final LinkedHashMap STATE_BY_KEY;

	public final String stateKey;

	static {
		TimerState[] states = values();
		int capacity = Checks.mapCapacity(states.length);
		if (capacity < 16) capacity = 16;

		LinkedHashMap map = new LinkedHashMap(capacity);
		for (int index = 0; index < states.length; index++) {
			TimerState state = states[index];
			map.put(state.stateKey, state);
		}

		STATE_BY_KEY = map;
	}

	TimerState(String key) {
		this.stateKey = key;
	}
}
