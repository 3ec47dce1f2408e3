package app.outline;

import android.os.Parcelable;

/**
 * One history view of a timer: the shared form of Category (time), Subtopic (pomodoro), Topic
 * (points) and Folder (amount), each listing its record nodes and the timer's link. It is also
 * what HistoryActivity opens ("jl24"), so it travels in intents and fragment arguments.
 */
public interface Node extends Parcelable {
}
