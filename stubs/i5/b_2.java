/** Stands for Crashlytics' AnalyticsEventReceiver (c: onEvent with the event's params and name). */
package i5;

import android.os.Bundle;

public interface b_2 {
    void c(Bundle params, String name);
}
