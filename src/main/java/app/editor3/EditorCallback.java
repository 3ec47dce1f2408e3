package app.editor3;

/**
 * Receives the edits of an editor row; implemented by ActionDelegate around its Operation.
 */
public interface EditorCallback {
}
