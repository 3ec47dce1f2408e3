/*
 * Selects whether an indicator badge is filled or drawn as an outline.
 */
package app.ui.indicator;

public enum IndicatorStyle {
	FILL,
	BORDER;
	
	
	IndicatorStyle() {
	}
}
