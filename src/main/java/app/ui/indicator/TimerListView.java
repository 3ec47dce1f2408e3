/*
 * Lays out a vertical stack of TimerCards built from a list of colored groups kept in the shared
 * props under ViewTypes.typeId. setItems removes the old cards and adds new ones: one card per
 * group with its title and color, or three placeholder cards when the list is null. onLayout
 * stacks the cards, and indexAt maps a touch point back to a card position.
 */
package app.ui.indicator;

import android.content.Context;

import app.boards.BatchedPropsView;
import app.job.ArgsBuilder;
import automation.ColoredGroup;
import util.Checks;
import collections.CollectionUtils;
import color.ArgbColor;
import com.priteria.multitimer.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class TimerListView extends BatchedPropsView {
	public List cards;
	
	public final List<ColoredGroup> getItems() {
		return (List) getProps().get(ViewTypes.typeId);
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each card is a third of the height and the stack is centered: a 300-high view with two
		// cards gives tops at 50 and 150, while four cards start at -50 and overflow.
		int itemHeight = getHeight() / 3;
		int contentY = (getHeight() - (cards.size() * itemHeight)) / 2;
		Iterator iterator = cards.iterator();
		while (iterator.hasNext()) {
			TimerCard view = (TimerCard) iterator.next();
			int l2 = 0;
			int t2 = contentY;
			int r2 = getWidth();
			int b2 = contentY + itemHeight;
			if (view != null) {
				view.layout(l2, t2, r2, b2);
				contentY += itemHeight;
			} else {
				throw new NullPointerException();
			}
		}
	}
	
	public final void setItems(List<ColoredGroup> value) {
		getProps().put(ViewTypes.typeId, value);
		List<TimerCard> list = this.cards;
		Iterable oldCards = list;
		for (Object element : oldCards) {
			TimerCard card = (TimerCard) element;
			removeView(card);
		}
		List<TimerCard> list2;
		if (value == null) {
			list2 = ArgsBuilder.asList(
				new TimerCard[] {
					createCard(),
					createCard(),
					createCard(),
				}
			);
		} else {
			Iterable groups = (Iterable) value;
			Collection newCards = new ArrayList(
				CollectionUtils.count(groups)
			);
			Iterator iterator = groups.iterator();
			while (iterator.hasNext()) {
				Object group = iterator.next();
				Context context = getContext();
				Checks.checkExpressionValue(context, "getContext(...)");
				TimerCard timerCard = new TimerCard(context);
				timerCard.setTitle(((ColoredGroup) group).title);
				timerCard.setColor(((ColoredGroup) group).color);
				newCards.add(timerCard);
			}
			list2 = (List) newCards;
		}
		cards = list2;
		List<TimerCard> list3 = this.cards;
		Iterable currentCards = list3;
		for (Object element2 : currentCards) {
			TimerCard card2 = (TimerCard) element2;
			addView(card2);
		}
	}
	
	/**
	 * Placeholders take their title from a string resource and a fixed color.
	 */
	public final TimerCard createCard() {
		Context context = getContext();
		Checks.checkExpressionValue(context, "getContext(...)");
		TimerCard card = new TimerCard(context);
		card.setTitle(getContext().getString(R.string.uz6y));
		card.setColor(new ArgbColor(-7829368));
		return card;
	}
	
	/**
	 * Bounds are strict, so a point on an edge matches no card: with cards spanning 50 to 150 and
	 * 150 to 250, y 150 returns null.
	 */
	public final Integer indexAt(float x, float y) {
		int result = 0;
		for (TimerCard card : (List<TimerCard>) cards) {
			int index = result + 1;
			if (
				x > card.getLeft()
					&& x < card.getRight()
					&& y > card.getTop()
					&& y < card.getBottom()
			) {
				return Integer.valueOf(result);
			} else {
				result = index;
			}
		}
		return null;
	}
	
	
	public TimerListView(Context context) {
		super(context);
	}
}
