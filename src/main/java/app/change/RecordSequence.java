/*
 * Wraps either an ArrayList or a SplitRanges and iterates whichever it holds, choosing by tag. The
 * list form yields the list's own iterator and prints its elements as ChangeRecord text. Any other
 * form falls back to the default object text.
 */
package app.change;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import functions.Action;

import sequence.ItemSequence;

import text.SplitRanges;

import collections.ListUtils;
import collections.WrappedIterator;

public final class RecordSequence implements Iterable {

	public final int tag;
	public final Object source;

	public RecordSequence(SplitRanges sequence) {
		tag = 2;
		source = sequence;
	}

	public RecordSequence(ArrayList list) {
		tag = 0;
		source = list;
	}

	@Override
	public final Iterator iterator() {

		final int i = tag;
		final Object obj = source;
		switch (i) {
			case 0:
				return ((List) obj).iterator();
			case 1:
				return new WrappedIterator((Iterator) ((Action) obj).invoke());
			default:
				// Tag 2 lands here, so the SplitRanges source must also be an ItemSequence or this
				// cast fails.
				return ((ItemSequence) obj).iterator();
		}
	}

	@Override
	public final String toString() {
		switch (tag) {
			case 0:
				// Each element goes through ChangeRecordFormatter, so a list holding anything but
				// ChangeRecord objects cannot be printed.
				return "[" + ListUtils.join((Iterable) source, ", ", null, null, ChangeRecordFormatter.INSTANCE, 30) + "]";
			default:
				return super.toString();
		}
	}
}
