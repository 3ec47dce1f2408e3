/*
 * Shows an optional tinted image inside a flip container. The image view is created when an image
 * is set and removed when the image is cleared. setImage and setTintColor store their values here
 * and forward them to the image view if one exists, so a tint set before any image still reaches
 * the view once it is created. The image is placed as a square around a point and radius taken
 * from ViewGeometry, both on every layout pass and right after the image changes.
 */
package db;

import android.content.Context;
import android.view.View;

import app.boards.FlipContainer;
import app.boards.ViewGeometry;
import app.icons.Resource;
import app.timer.view.TintedImageView;

public abstract class ImageContainerView extends FlipContainer {
    public final ViewGeometry layoutHelper = new ViewGeometry((View)this);
    public Resource image;
    public TintedImageView imageView;
    public Integer tintColor;

    public ImageContainerView(Context context) {
        super(context);
    }

    public final Integer getTintColor() {
        return this.tintColor;
    }

    public final void setTintColor(Integer tintColor) {
        this.tintColor = tintColor;
        TintedImageView current = this.imageView;
        if (current != null) {
            current.setTintColor(tintColor);
        }

    }

    public final Resource getImage() {
        return this.image;
    }

    public final void setImage(Resource image) {
        // Identity check: setting the same Resource instance again does nothing, not even a
        // relayout.
        if (image == this.image) {
            return;
        }

        this.image = image;
        if (image != null && this.imageView == null) {
            Context context = this.getContext();
            TintedImageView tintedImageView = new TintedImageView(context);
            this.imageView = tintedImageView;
            this.addView((View)tintedImageView);
        } else if (image == null) {
            TintedImageView current = this.imageView;
            if (current != null) {
                this.removeView((View)current);
                this.imageView = null;
            }
        }

        TintedImageView current = this.imageView;
        if (current != null) {
            // A newly created view gets the stored tint here, because setTintColor may have run
            // while no view existed.
            current.setTintColor(this.tintColor);
        }

        current = this.imageView;
        if (current != null) {
            current.setImage(image);
        }

        this.layoutImage();
    }

    public final void layoutImage() {
        // The size is zero before the first layout, so placement waits for onLayout.
        if (this.getWidth() != 0 && this.getHeight() != 0) {
            View view = this.imageView;
            if (view != null) {
                ViewGeometry geometry = this.layoutHelper;
                int l = (int)geometry.getSecondaryCenter().x;
                int t = (int)geometry.getSecondaryCenter().y;
                // Example: an inner radius of 50 gives half = 30. With the secondary centre at
                // (80, 40), the image is laid out at (50, 10, 110, 70), a 60 px square.
                int half = (int)(geometry.getInnerRadius() * 0.6F);
                view.layout(l - half, t - half, l + half, t + half);
            }

        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.layoutBase();
        this.layoutImage();
    }
}
