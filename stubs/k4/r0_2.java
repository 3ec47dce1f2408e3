/** Stands for androidx.core.graphics.PathParser: h is createPathFromPathData. */
package k4;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

public final class r0_2 {
    private r0_2() {
    }

    public static Path h(String pathData) {
        return PathParser.createPathFromPathData(pathData);
    }
}
