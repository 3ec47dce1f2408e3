/*
 * Layout-change listener for a CarouselLayoutManager. When any edge of the view's new bounds
 * differs from the old ones, it posts a d_2 runnable of kind 8 bound to the manager to the view's
 * queue. Because it is posted, the work runs after the current callback returns rather than inside
 * it.
 */
package carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    // Selects which of the merged listener variants this instance is; both behave alike.
    public final int kind;
    public final CarouselLayoutManager manager;

    public LayoutChangeListener(CarouselLayoutManager carouselLayoutManager, int kind) {
        this.kind = kind;
        this.manager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = this.manager;
                // Any one edge changing is enough. A pass that keeps the same left, top, right and
                // bottom, such as 0, 0, 1080, 1920 twice, posts nothing, so repeated identical
                // layouts do not queue more runnables.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new androidx.activity.d_2(8, carouselLayoutManager));
                    break;
                }
                break;
            default:
                carouselLayoutManager = this.manager;
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new androidx.activity.d_2(8, carouselLayoutManager));
                    break;
                }
                break;
        }
    }
}
