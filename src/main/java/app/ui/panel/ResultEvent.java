/*
 * Immutable panel record of a TimerAction with its label, result text and date; the constructor
 * takes the date last.
 */
package app.ui.panel;

import java.util.Date;

import timer.model.TimerAction;

public final class ResultEvent implements PanelRecord {

    public final TimerAction event;
    public final Date date;
    public final String label;
    public final String result;

    public ResultEvent(TimerAction event, String label, String result, Date date) {
        this.event = event;
        this.date = date;
        this.label = label;
        this.result = result;
    }
}
