package app.ui.panel;

/**
 * A row of a history panel: a dated marker (DateRecord) or an event with its result (ResultEvent).
 */
public interface PanelRecord {
}
