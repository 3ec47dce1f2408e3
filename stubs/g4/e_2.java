// Stand-in for com.google.android.material.tabs.TabLayout.Tab (minified name used by the code).
package g4;

import com.google.android.material.tabs.TabLayout;

public final class e_2 {
    /** position */
    public final int d;

    public e_2(TabLayout.Tab tab) {
        this.d = tab.getPosition();
    }
}
