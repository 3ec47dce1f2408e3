/*
 * Holds three fixed groups of four-character strings, with one, ten and two entries.
 */
package records;

public abstract class ConstantStrings {
    public static final String[] firstGroup = {"u6qa"};
    public static final String[] secondGroup = {"g5vs", "y9wg", "ok9y", "hz3x", "s5lu", "e2kh", "m6zp", "pc5x", "t5ql", "he5b"};
    public static final String[] thirdGroup = {"lc0x", "xs2x"};
}
