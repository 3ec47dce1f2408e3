package tutorialscene;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.r_2;

import com.priteria.multitimer.R;

import app.tutorial.StartTutorialFragment;
import app.tutorial.StopTutorialFragment;
import app.tutorial.TutorialWorkFragment;

/**
 * Holds the tutorial pages and shows one at a time: 0 the start page, 1 the working timer with its
 * steps, 2 the closing page.
 */
public final class TutorialFragment extends r_2 {

    public static final String PAGE_TAG = "t7pg";

    @Override
    public View I(LayoutInflater inflater, ViewGroup container) {
        FrameLayout pages = new FrameLayout(inflater.getContext());
        // showPage replaces into this id, so the container must carry it before any page is shown.
        pages.setId(R.id.content_view);
        return pages;
    }

    @Override
    public void U(View view) {
        // On recreation the child fragment manager brings the shown page back itself.
        if (getChildFragmentManager().findFragmentByTag(PAGE_TAG) == null) {
            showPage(0);
        }
    }

    public final void showPage(int page) {
        Fragment fragment;
        switch (page) {
            case 0:
                fragment = new StartTutorialFragment();
                break;
            case 1:
                fragment = new TutorialWorkFragment();
                break;
            // Index 2 and any other value outside 0 and 1 show the closing page.
            default:
                fragment = new StopTutorialFragment();
                break;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content_view, fragment, PAGE_TAG)
                .commit();
    }
}
