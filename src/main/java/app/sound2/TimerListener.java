/*
 * Receives the transitions Task reports from start(), cancel() and finish().
 */
package app.sound2;

public interface TimerListener
{
	void onStarted(Task task);

	void onCancelled(Task task);

	void onFinished(Task task);
}
