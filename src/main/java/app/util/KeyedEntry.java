/*
 * Pairs a string key, checked on construction, with a consumer value that may be null.
 */
package app.util;

import util.Checks;
import functions.Consumer;

public final class KeyedEntry {
	public final String key;
	
	public final Consumer value;
	
	
	public KeyedEntry(String key, Consumer value) {
		Checks.checkParameter(key, "key");
		this.key = key;
		this.value = value;
	}
}
