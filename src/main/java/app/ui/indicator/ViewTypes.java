package app.ui.indicator;

import app.boards.PropertyMap;

public abstract class ViewTypes {
	/**
	 * Takes the next shared PropertyMap key once, at class load.
	 */
	public static final int typeId = ++PropertyMap.nextKey;
}
