package app.editor3;

/**
 * A row holder that can be dragged; DragCallback scales it while it moves.
 */
public interface DraggableHolder {
}
