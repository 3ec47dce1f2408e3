/*
 * Applies a board, or none, to a BoardFragment in a fixed order. It sets the activity title,
 * refreshes the menu, then gives the board's list to the screen-keep controller and schedules the
 * controller's update.
 */
package app.board.view;

import android.app.Activity;
import android.content.Context;

import app.chart2.ChartPoint;
import app.links.StoredBoard;
import app.screen.ScreenKeepController;

import com.priteria.multitimer.R;

import java.util.List;

import kotlin.collections.EmptyList;

import util.Checks;

public final class TitleUpdater implements ResultCallback {
    public final BoardFragment owner;

    public TitleUpdater(BoardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void applyTimer(ChartPoint timer) {
        Activity activity = owner.getActivity();
        if (activity != null) {
            String title;
            // With no timer or a null name the title falls back to the app name, or to null when
            // the fragment has no context. Without an activity the title is skipped, but the menu
            // and controller are still updated.
            if (timer == null || (title = ((StoredBoard) timer).getName()) == null) {
                Context context = owner.getContext();
                title = context != null ? context.getString(R.string.app_name) : null;
            }
            activity.setTitle(title);
        }

        owner.updateMenuState();

        // screenKeepController must be set before this runs; a null controller ends in
        // throwUninitialized.
        ScreenKeepController controller = owner.screenKeepController;
        if (controller == null) {
            Checks.throwUninitialized("mKeepScreenController");
            throw null;
        }
        List instances = null;
        if (timer != null) {
            ChartPoint item = timer;
            instances = ((StoredBoard) item).getBoards();
        }
        // A missing timer or a null list becomes an empty list, so the controller never receives
        // null.
        if (instances == null) instances = EmptyList.INSTANCE;
        controller.instruments = instances;
        controller.scheduleUpdate();
    }
}
