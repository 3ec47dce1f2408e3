package app.outline;

/**
 * One history view of a timer: the shared form of Category (time), Subtopic (pomodoro), Topic
 * (points) and Folder (amount), each listing its record nodes and the timer's link.
 */
public interface Node {
}
