/*
 * Gives every navigation fragment its own FragmentNavigator, hosted by the fragment itself.
 */
package app.nav;

import androidx.fragment.app.r_2;

public abstract class NavFragment extends r_2 {

    public static final int BASE_ID = 0;

    public final FragmentNavigator navigator;

    public NavFragment() {
        this.navigator = new FragmentNavigator(this);
    }
}
