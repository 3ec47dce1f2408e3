package app.nav;

import androidx.fragment.app.a_2;
import androidx.fragment.app.k0_2;

import com.priteria.multitimer.R;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import app.history2.AbstractHistoryListFragment;
import app.history2.AmountSessionsFragment;
import app.history2.HistoryDetailsFragment;
import app.history2.HistoryInstrumentsFragment;
import app.history2.PointSessionsFragment;
import app.history2.TimeSessionsFragment;
import app.history2.TimeSessionsFragment2;
import app.outline.Category;
import app.outline.Chapter;
import app.outline.Folder;
import app.outline.Link;
import app.outline.Subtopic;
import app.outline.Topic;
import errors.Errors;

/**
 * Adds history fragments under one shared tag, animating and stacking every one after the first.
 */
public final class FragmentNavigator {

	public final NavFragment host;

	public FragmentNavigator(NavFragment host) {
		this.host = host;
	}

	/**
	 * Opens the history screen of each node in turn, the node going to it under "o2mr": a
	 * group's timers (Chapter), a timer's events (Link), and the sessions of a timer tracked by
	 * points (Topic), by amount (Folder), by pomodoro (Subtopic) or by time (Category).
	 */
	public void push(List nodes) {
		for (Object node : nodes) {
			AbstractHistoryListFragment frag;
			if (node instanceof Chapter) {
				frag = new HistoryInstrumentsFragment();
			} else if (node instanceof Link) {
				frag = new HistoryDetailsFragment();
			} else if (node instanceof Topic) {
				frag = new PointSessionsFragment();
			} else if (node instanceof Folder) {
				frag = new AmountSessionsFragment();
			} else if (node instanceof Subtopic) {
				frag = new TimeSessionsFragment();
			} else if (node instanceof Category) {
				frag = new TimeSessionsFragment2();
			} else {
				// Any other node has no history screen.
				Errors.fail(node, "o2mr");
				return;
			}
			Bundle args = new Bundle();
			args.putParcelable("o2mr", (Parcelable) node);
			frag.setArguments(args);
			showTransaction(frag);
		}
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
