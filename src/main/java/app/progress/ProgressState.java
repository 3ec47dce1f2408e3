/*
 * Five progress states, declared in order from NONE to OVER_COMPLETE.
 */
package app.progress;

public enum ProgressState
{
  NONE,

  WORK,

  Пауза,

  COMPLETE,

  OVER_COMPLETE,
}
