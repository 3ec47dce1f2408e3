/*
 * Shared singleton holding token constants: three unit tokens reused from Sentinels, and six newly
 * created value tokens that are distinct objects.
 */
package timer.model2;

import events.Sentinels;
import events.Token;

public final class Presets {

	public static final Presets INSTANCE = new Presets();

	/**
	 * The unit tokens alias existing Sentinels constants rather than creating new ones.
	 */
	public static final Token secondsUnit = Sentinels.FIRST_TOKEN;
	public static final Token minutesUnit = Sentinels.SECOND_TOKEN;
	public static final Token hoursUnit = Sentinels.THIRD_TOKEN;

	public static final Token emptyValue = new Token();
	public static final Token startValue = new Token();
	public static final Token stopValue = new Token();
	public static final Token resetValue = new Token();
	public static final Token pauseValue = new Token();
	public static final Token resumeValue = new Token();
}
