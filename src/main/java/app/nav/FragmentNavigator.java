package app.nav;

import androidx.fragment.app.a_2;
import androidx.fragment.app.k0_2;

import com.priteria.multitimer.R;

import app.history2.AbstractHistoryListFragment;

/**
 * Adds history fragments under one shared tag, animating and stacking every one after the first.
 */
public final class FragmentNavigator {

	public final NavFragment host;

	public FragmentNavigator(NavFragment host) {
		this.host = host;
	}

	public void showTransaction(AbstractHistoryListFragment frag) {
		k0_2 fm = host.t();
		a_2 tr = new a_2(fm);

		// An existing fragment means this one is pushed onto the back stack with animations.
		if (host.t().A("l8ce") != null) {
			// A transaction that may not join the back stack fails here rather than being
			// committed without one.
			if (!tr.h) {
				throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
			}
			tr.g = true;
			tr.i = null;
			tr.b = R.anim.nav_forth_enter;
			tr.c = R.anim.nav_forth_exit;
			tr.d = R.anim.nav_back_enter;
			tr.e = R.anim.nav_back_exit;
		}

		// "l8ce" is both the lookup key above and this fragment's tag, so only the very first
		// fragment skips animations and the back stack.
		tr.i(frag, "l8ce");
		tr.d(true);
	}
}
