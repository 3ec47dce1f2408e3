/*
 * Lists four progress display styles; no behaviour is attached to them here.
 */
package app.timer.view;

public enum ProgressStyle
{
	EMPTY,
	TIME,
	TIME_WITH_STATE,
	STATE
}
