/*
 * Wraps a Date as a Value; the constructor stores it without any null check.
 */
package app.model2;

import java.util.Date;

public final class StartDate implements Value {

  public final Date date;

  public StartDate(Date date) {
    this.date = date;
  }
}
