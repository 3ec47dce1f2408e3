package app.change;

/**
 * the change operation kind
 */
public enum ChangeKind {
	/**
	 * The operation kinds that a ChangeRecord can carry.
	 */
	INSERT, UPDATE, DELETE
}
