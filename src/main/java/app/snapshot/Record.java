/*
 * Mutable holder pairing a name string with a path string, with no checks on either.
 */
package app.snapshot;

public final class Record
{
	public String name;
	public String path;
}
