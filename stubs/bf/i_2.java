/** Stands for OkHttp's internal helpers: k(list) is toImmutableList (an unmodifiable copy). */
package bf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class i_2 {
    private i_2() {
    }

    public static List k(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
