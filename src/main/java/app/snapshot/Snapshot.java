/*
 * Immutable holder tying a timestamp to an objects map and a files map. The constructor rejects a
 * null map for either and stores the references it is given.
 */
package app.snapshot;

import java.util.HashMap;
import java.util.Map;

import util.Checks;

public final class Snapshot
{
	public final long timestamp;
	public final Map files;
	public final Map objects;

	public Snapshot(long timestamp, Map objects, HashMap files)
	{
		Checks.checkNotNullParameter(objects, "objects");
		Checks.checkNotNullParameter(files, "files");
		this.timestamp = timestamp;
		this.objects = objects;
		this.files = files;
	}
}
