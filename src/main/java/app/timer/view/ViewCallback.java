/*
 * Routes the result of an asynchronous request back to the view that asked for it; the constructor
 * used fixes which kind of view that is. For an image, the bitmap and the request id go to an
 * ImageRunnable posted on the main thread. For a sound property view, the result is applied only
 * if the view's current requestId still equals the id this callback was created with, so outdated
 * answers are dropped.
 */
package app.timer.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.priteria.multitimer.use.ui.insteditor.base.props.MTSoundPropertyView;

import kotlin.Unit;
import functions.Operation;
import lambdas.BaseCallback;
import app.events.ScheduleListener;
import tasks.ImageRunnable;

// kind 0 delivers a loaded bitmap to a TintedImageView, kind 1 delivers a result to an MTSoundPropertyView
public final class ViewCallback extends BaseCallback implements Operation {
    public final int kind;
    public final int index;
    public final View target;

    public ViewCallback(int requestId, MTSoundPropertyView view) {
        super(2);
        this.kind = 1;
        this.index = requestId;
        this.target = view;
    }

    public ViewCallback(TintedImageView tintedImageView, int requestId) {
        super(2);
        this.kind = 0;
        this.target = tintedImageView;
        this.index = requestId;
    }

    @Override // functions.Operation
    public final Object invoke(Object result, Object failure) {
        Error error = (Error) failure;
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        int index = this.index;
        View view = this.target;
        switch (kind) {
            case 0:
                Bitmap scaled = (Bitmap) result;
                TintedImageView img = (TintedImageView) view;
                // Posting to the main looper moves the update onto the UI thread, whatever thread
                // the load finished on.
                new Handler(img.getContext().getMainLooper()).post(new ImageRunnable(index, img, scaled));
                return unit;
            default:
                ScheduleListener schedule = (ScheduleListener) result;
                if (index == ((MTSoundPropertyView) view).requestId) {
                    ((MTSoundPropertyView) view).updateDetails(schedule);
                }
                return unit;
        }
    }
}
