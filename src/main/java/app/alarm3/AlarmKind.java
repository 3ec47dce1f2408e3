/*
 * The three kinds of alarm entry: status, event and alarm.
 */
package app.alarm3;

public enum AlarmKind
{
  STATUS, 
  EVENT, 
  ALARM;
}
