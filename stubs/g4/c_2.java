// Stand-in for com.google.android.material.tabs.TabLayout.OnTabSelectedListener (minified name used by the code).
package g4;

import com.google.android.material.tabs.TabLayout;

public interface c_2 extends TabLayout.OnTabSelectedListener {
    /** onTabReselected */
    void a();

    /** onTabUnselected */
    void b();

    /** onTabSelected(tab) */
    void c(e_2 tab);

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        c(tab == null ? null : new e_2(tab));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
        b();
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
        a();
    }
}
