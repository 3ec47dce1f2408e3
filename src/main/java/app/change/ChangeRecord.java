package app.change;

import records.RecordId;

import util.Checks;

/**
 * change information
 *
 * @property kind the operation kind
 * @property id the record id
 * @property version the version
 */
public final class ChangeRecord {

	/**
	 * Rejects a null kind or id through Checks.checkParam. The version is not checked, so any long
	 * value is accepted.
	 */
	public ChangeRecord(ChangeKind kind, RecordId id, long version) {
		Checks.checkParam(kind, "kind");
		Checks.checkParam(id, "id");
		this.kind = kind;
		this.id = id;
		this.version = version;
	}

	public final ChangeKind kind;

	public final RecordId id;

	public final long version;

	@Override
	public final String toString() {
		// Prints the version with a "v" prefix, so version 3 shows as "v3".
		return "{ kind: " + kind + ", id: " + id + ", version: " + ("v" + version) + " }";
	}
}
