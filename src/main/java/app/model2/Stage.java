/*
 * Declares five fixed stage constants; their ordinals run from zero to four in declaration order.
 */
package app.model2;

public enum Stage {
  NONE,
  PLACE,
  WORK,
  Пауза,
  COMPLETE
}
