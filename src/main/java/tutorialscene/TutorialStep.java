package tutorialscene;

/**
 * A tutorial page that the tutorial timer view reports its edits to. It declares no members.
 */
public interface TutorialStep {
}
