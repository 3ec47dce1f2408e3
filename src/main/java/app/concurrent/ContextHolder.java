/*
 * Holds an all-null ContextSnapshot constant and a mutable static current snapshot that is null
 * until assigned.
 */
package app.concurrent;

import androidx.annotation.NonNull;

import snapshots.ContextSnapshot;

public abstract class ContextHolder {
	@NonNull
	public final static ContextSnapshot EMPTY = new ContextSnapshot(null, null, null);

	public static ContextSnapshot currentValue;
}
