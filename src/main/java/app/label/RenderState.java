package app.label;

/**
 * A marker some labels carry next to Label. It declares nothing; no code tests for it.
 */
public interface RenderState {
}
