/*
 * Lists eight timer actions, each with a string key, and fills ACTION_BY_KEY from key to action in
 * declaration order, with a capacity of at least 16.
 */
package timer.state;

import java.util.LinkedHashMap;

import registry.EnumRegistry;

import util.Checks;

public enum TimerAction {
	/**
	 * Declaration order sets the ordinals that getActionTitle switches on, so reordering changes
	 * which title each action gets.
	 */
	START("i4dn"),
	Пауза("rtt9"),
	RESET("qva9"),
	SPLIT("oww6"),
	LAP("c1rm"),
	PLUS("i3gl"),
	MINUS("t6cc"),
	NEXT("gd4j");

	public static final EnumRegistry ACTION_DEFAULT = new EnumRegistry(14, 0);
	public static final LinkedHashMap ACTION_BY_KEY;

	public final String actionKey;

	static {
		TimerAction[] actions = values();
		int capacity = Checks.mapCapacity(actions.length);
		ACTION_BY_KEY = new LinkedHashMap(capacity < 16 ? 16 : capacity);

		for (int index = 0; index < actions.length; index++) {
			TimerAction action = actions[index];
			ACTION_BY_KEY.put(action.actionKey, action);
		}
	}

	TimerAction(String key) {
		this.actionKey = key;
	}
}
