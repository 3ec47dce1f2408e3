package app.ui.indicator;

import app.widget2.WidgetUtils;

public abstract class ViewTypes {
	/**
	 * Takes the next shared prop key once, at class load.
	 */
	public static final int typeId = WidgetUtils.nextSerial();
}
