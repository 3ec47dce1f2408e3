/*
 * Abstract base for comparators such as NaturalOrdering; adds no members.
 */
package collect;

import java.util.Comparator;

public abstract class Ordering implements Comparator {}
