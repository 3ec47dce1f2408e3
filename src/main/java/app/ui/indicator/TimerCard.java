/*
 * Shows one timer group as a card of four stacked full-size layers: a filled badge, an outlined
 * badge, a text label and a dot that starts fully transparent. setColor and setTitle push values
 * down to these layers through a color resolver, invalidating a layer only when its value changes,
 * except the dot, which is invalidated on every call. The resolver is shared: the first card
 * creates one and stores it in ColorMapperHolder, and later cards reuse it.
 */
package app.ui.indicator;

import android.content.Context;

import app.ui.picker.BaseFrameLayout;
import util.Checks;
import color.ArgbColor;
import palette.ColorMapperHolder;
import palette.ColorMapperImpl;
import palette.ColorResolver;

public final class TimerCard extends BaseFrameLayout {
	public final IndicatorView fillView;
	
	public final IndicatorView borderView;
	
	public final LabelView labelView;
	
	public final DotView dotView;
	
	public String title;
	
	public ArgbColor color;
	
	public final ColorResolver colorProvider;
	
	public static final int TYPE_ID = 0;
	
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// A zero-sized card skips layout; otherwise each layer gets the card's full bounds so they
		// overlap exactly.
		if ((getWidth() == 0) || (getHeight() == 0)) {
			return;
		}
		fillView.layout(0, 0, getWidth(), getHeight());
		borderView.layout(0, 0, getWidth(), getHeight());
		labelView.layout(0, 0, getWidth(), getHeight());
		dotView.layout(0, 0, getWidth(), getHeight());
	}
	
	public ArgbColor getColor() {
		return this.color;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setColor(ArgbColor value) {
		this.color = value;
		// The shared resolver must be a ColorMapperImpl, or this cast throws. The fill color is
		// asked for without the item color, so it doesn't follow value.
		ColorMapperImpl provider = (ColorMapperImpl) this.colorProvider;
		Integer itColor = provider.fillColor(false);
		if (!Checks.areEqual(itColor, fillView.color)) {
			fillView.color = itColor;
			fillView.invalidate();
		}
		// Border and dot both take the item color itself.
		Integer itColor2 = provider.resolve(value);
		if (!Checks.areEqual(itColor2, borderView.color)) {
			borderView.color = itColor2;
			borderView.invalidate();
		}
		Integer itColor3 = provider.labelColor(value);
		if (!Checks.areEqual(itColor3, labelView.color)) {
			labelView.color = itColor3;
			labelView.invalidate();
		}
		Integer itColor4 = provider.resolve(value);
		dotView.color = itColor4;
		dotView.invalidate();
	}
	
	public void setTitle(String value) {
		this.title = value;
		LabelView labelView = this.labelView;
		if (!Checks.areEqual(value, labelView.text)) {
			labelView.text = value;
			labelView.invalidate();
		}
	}
	
	
	public TimerCard(Context context) {
		super(context);
		Context context_ = getContext();
		Checks.checkExpressionValue(context_, "getContext(...)");
		this.fillView = new IndicatorView(context_, IndicatorStyle.FILL);
		Context context_2 = getContext();
		Checks.checkExpressionValue(context_2, "getContext(...)");
		this.borderView = new IndicatorView(
			context_2,
			IndicatorStyle.BORDER
		);
		Context context_3 = getContext();
		Checks.checkExpressionValue(context_3, "getContext(...)");
		this.labelView = new LabelView(context_3);
		Context context_4 = getContext();
		Checks.checkExpressionValue(context_4, "getContext(...)");
		this.dotView = new DotView(context_4, 0);
		// Children draw in the order they are added, so the dot lies on top and the fill at the
		// bottom.
		addView(fillView);
		addView(borderView);
		addView(labelView);
		addView(dotView);
		dotView.setAlpha(0.0f);
		Context context_5 = getContext();
		Checks.checkExpressionValue(context_5, "getContext(...)");
		ColorResolver it = ColorMapperHolder.instance;
		if (it != null) {
			this.colorProvider = it;
		} else {
			ColorResolver colorResolver = new ColorMapperImpl(context_5);
			// The holder is checked again before storing, so an instance already there is kept.
			if (ColorMapperHolder.instance == null) {
				ColorMapperHolder.instance = colorResolver;
			}
			this.colorProvider = colorResolver;
		}
	}
}
