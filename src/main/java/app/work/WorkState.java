/*
 * Four work states, with ordinals 0 to 3 in the order listed.
 */
package app.work;

public enum WorkState
{
    NONE, WORK, Пауза, COMPLETE
}
