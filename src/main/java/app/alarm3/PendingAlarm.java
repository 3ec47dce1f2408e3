/*
 * Holds a request code and an int kind together with the PendingIntent they go with.
 */
package app.alarm3;

import android.app.PendingIntent;

public final
class PendingAlarm
{
  public final int requestCode;

  public final int kind;

  public final PendingIntent intent;

  public PendingAlarm(int requestCode,
      int kind, PendingIntent intent)
  {
    this.requestCode = requestCode;
    this.kind = kind;
    this.intent = intent;
  }
}
