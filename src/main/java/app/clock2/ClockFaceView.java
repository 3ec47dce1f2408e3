/*
 * Draws the twelve hour numbers of a clock face in a ring, in the tint color, on an otherwise
 * empty view. The center and radius come from a ViewGeometry bound to this view; when the icon
 * flag is true, a second circle from the same helper is cut out of the clip so no digit paints
 * over it. Nothing is drawn until both the icon flag and the tint are non-null, and each setter
 * redraws only when its value changes.
 */
package app.clock2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priteria.multitimer.R;

import app.boards.ViewGeometry;
import fonts.FontLoader;
import util.Checks;

public final class ClockFaceView extends View {
    @Nullable
    private Integer tintColor;

    @Nullable
    private Boolean withIcon;

    @NonNull
    private final Paint paint;

    @NonNull
    private final TextPaint numberPaint;

    @NonNull
    private final ViewGeometry layoutHelper;

    /**
     * Reset before each build so ovals from earlier frames do not pile up in the clip.
     */
    @NonNull
    private final Path clipPath;

    public ClockFaceView(@NonNull Context context) {
        super(context);

        this.paint = new Paint(
                Paint.ANTI_ALIAS_FLAG
        );

        this.numberPaint = new TextPaint(
                Paint.ANTI_ALIAS_FLAG
        );

        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setTypeface(
                FontLoader.loadFont(getContext(), R.font.condensed_regular)
        );

        this.layoutHelper = new ViewGeometry(this);

        this.clipPath = new Path();
    }

    @Nullable
    public Integer getTintColor() {
        return tintColor;
    }

    public void setTintColor(@Nullable Integer tintColor) {
        if (Checks.areEqual(tintColor, this.tintColor)) {
            return;
        }

        this.tintColor = tintColor;
        invalidate();
    }

    @Nullable
    public Boolean getWithIcon() {
        return withIcon;
    }

    public void setWithIcon(@Nullable Boolean withIcon) {
        if (Checks.areEqual(withIcon, this.withIcon)) {
            return;
        }

        this.withIcon = withIcon;
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        final var withIcon = this.withIcon;
        if (withIcon == null) {
            return;
        }

        final var tintColor = this.tintColor;
        if (tintColor == null) {
            return;
        }

        PointF mainCenter = layoutHelper.getCenter();

        float circleRadius = layoutHelper.getRadius();

        // Sizes scale with the radius: for radius 100, digits are 20 px tall, shifted down 7 px,
        // and sit on a ring of radius 75.
        float fontSize = circleRadius * 0.2f;
        // Text is drawn with its baseline at the given point, so this shift moves the digit body
        // down toward the ring point.
        float verticalShift = fontSize * 0.35f;

        // Cut the icon circle out of the face
        if (withIcon) {
            PointF secondaryCenter = layoutHelper.getSecondaryCenter();
            float iconRadius = layoutHelper.getInnerRadius();

            clipPath.reset();

            clipPath.addOval(
                    mainCenter.x - circleRadius,
                    mainCenter.y - circleRadius,
                    mainCenter.x + circleRadius,
                    mainCenter.y + circleRadius,
                    Path.Direction.CW
            );

            // The outer oval winds clockwise and this one counter-clockwise, so under the path's
            // default winding fill the inner circle nets to zero and becomes a hole: the clip
            // keeps the face minus the icon circle.
            clipPath.addOval(
                    secondaryCenter.x - iconRadius,
                    secondaryCenter.y - iconRadius,
                    secondaryCenter.x + iconRadius,
                    secondaryCenter.y + iconRadius,
                    Path.Direction.CCW
            );

            canvas.clipPath(clipPath);
        }

        paint.setXfermode(null);

        numberPaint.setColor(tintColor);
        numberPaint.setTextSize(fontSize);
        numberPaint.setTextAlign(Paint.Align.CENTER);

        final var numberRadius = circleRadius * 0.75f;

        for (int i = 1; i < 13; i++) {
            String n = String.valueOf(i);
            // The angle runs clockwise from the top: i = 3 gives π/2 (sin 1, cos 0), placing 3 at
            // the right of the ring. i = 12 gives 2π, and because y subtracts the cosine, 12 lands
            // at the top.
            double a = (float) i / 12 * (float) Math.PI * 2;
            float x = mainCenter.x + (float) Math.sin(a) * numberRadius;
            float y = verticalShift + (mainCenter.y - (float) Math.cos(a) * numberRadius);
            canvas.drawText(n, x, y, numberPaint);
        }
    }
}
