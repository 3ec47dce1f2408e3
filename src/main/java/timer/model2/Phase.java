/*
 * Lists the six phase constants that a timer snapshot can report.
 */
package timer.model2;

public enum Phase {
	NONE,
	PREP_TIME,
	WORK,
	Пауза,
	COMPLETE,
	OVER_COMPLETE;
}
