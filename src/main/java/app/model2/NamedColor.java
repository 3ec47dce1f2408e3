/*
 * Pairs a RecordId with a label taken from the name argument; name must not be null, while the id
 * is stored unchecked.
 */
package app.model2;

import util.Checks;

import records.RecordId;

public final class NamedColor {

  public final RecordId color;
  public final String label;

  public NamedColor(RecordId color, String name) {
    Checks.checkNotNullParameter(name, "name");
    this.color = color;
    label = name;
  }
}
