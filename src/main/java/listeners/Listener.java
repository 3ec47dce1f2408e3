/*
 * Gives every DrawerLayout.DrawerListener callback an empty default body, so an implementation
 * overrides only the drawer events it cares about and ignores the rest.
 */
package listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A drawer listener that hears every drawer event and, unless a method is written over, does
 * nothing with it.
 */
public interface Listener extends DrawerLayout.DrawerListener {

    @Override
    default void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    default void onDrawerOpened(View drawerView) {
    }

    @Override
    default void onDrawerClosed(View drawerView) {
    }

    @Override
    default void onDrawerStateChanged(int newState) {
    }
}
