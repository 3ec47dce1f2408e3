/*
 * Wraps an Integer amount as a Value; the constructor rejects null, and the field is exposed as
 * Number.
 */
package app.model2;

import util.Checks;

public final class AmountValue implements Value {

  public final Number amount;

  public AmountValue(Integer amount) {
    Checks.checkNotNullParameter(amount, "amount");
    this.amount = amount;
  }
}
