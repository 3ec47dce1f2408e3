package app.enums;

import timer.model.TimerAction;

/**
 * The array is sized to TimerAction.values(). Slot 16 holds 1, and every other slot stays 0.
 */
public abstract class TimerActionSwitchMap {
	public static final int[] $SwitchMap$timer$model$TimerAction;
	
	static {
		int[] iArr = new int[TimerAction.values().length];
		try {
			// the read fails with NoSuchFieldError when the constant is missing
			Object start = TimerAction.START;
			iArr[16] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$timer$model$TimerAction = iArr;
	}
}
