/*
 * Draws its text centered in at most two lines, sized to 30% of the view height and fitted to 80%
 * of its width; nothing is drawn while color or text is null.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import app.job.ArgsBuilder;
import util.Checks;
import text.StringUtils;
import textfit.TextFitter;

import java.util.List;

public final class LabelView extends View {
	public String text;
	
	public final TextPaint paint;
	
	public Integer color;
	
	public final TextFitter wrapper = new TextFitter(6);
	
	
	public LabelView(Context context) {
		super(context);
		this.paint = new TextPaint(1);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		Checks.checkParameter(canvas, "canvas");
		super.onDraw(canvas);
		if (color != null) {
			int color = this.color.intValue();
			String text = this.text;
			if (text == null) {
				return;
			}
			float textSize = getHeight() * 0.3f;
			TextPaint paint = this.paint;
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			float maxWidth = getWidth() * 0.8f;
			TextFitter textWrapper = this.wrapper;
			textWrapper.getClass();
			textWrapper.text = text;
			textWrapper.text = StringUtils.trim(text).toString();
			// What fit leaves in the fitter's text is treated as the remainder: an empty trimmed
			// leftover means one line, otherwise a second fit gives line two and anything left
			// after that is not drawn.
			String wrap1 = textWrapper.fit(maxWidth, paint);
			textWrapper.text = StringUtils.trim(textWrapper.text).toString();
			List<String> list;
			if (textWrapper.text.length() == 0) {
				list = ArgsBuilder.singleton(wrap1);
			} else {
				list = ArgsBuilder.asList(
					new String[] { wrap1, textWrapper.fit(maxWidth, paint) }
				);
			}
			float itemMaxHeight = list.size() * textSize;
			float contentY = (getHeight() - itemMaxHeight) / 2.0f;
			for (String s : list) {
				// This equals half the width, the center point for the centered paint; ascent is
				// negative, so the baseline below centers each line in its textSize slot. A
				// 100-high view with two 30-px lines starts at contentY 20.
				float contentX = maxWidth / 2.0f + (getWidth() - maxWidth) / 2.0f;
				canvas.drawText(
					s,
					contentX,
					((textSize - paint.descent()) - paint.ascent()) / 2.0f
						+ contentY,
					paint
				);
				contentY += textSize;
			}
		}
	}
}
