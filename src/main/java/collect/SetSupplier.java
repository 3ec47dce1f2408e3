/*
 * Collection that can also supply its contents as a Set.
 */
package collect;

import java.util.Collection;
import java.util.Set;

public interface SetSupplier extends Collection {
   Set toSet();
}
