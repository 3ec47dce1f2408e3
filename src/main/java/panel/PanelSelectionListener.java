package panel;

/**
 * What the tab bar reports a picked panel to. The tab click handler casts it back to the single
 * instrument screen, which shows the panel.
 */
public interface PanelSelectionListener {
}
