/*
 * A lazy sequence: each iterator keeps its own start and done state and finds one delimiter per
 * next call, so iterating twice searches the text again. Ranges are inclusive IntRanges of indexes
 * into input.
 */
package text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ranges.IntRange;
import sequence.ItemSequence;

/**
 * The index ranges of the parts of a text between occurrences of a delimiter, in order. A text
 * without the delimiter gives one range over the whole text; "a,b" split on ',' gives 0..0 and
 * 2..2.
 */
public final class SplitRanges implements ItemSequence {
    public final CharSequence input;
    public final String delimiter;

    public SplitRanges(CharSequence input, String delimiter) {
        this.input = input;
        this.delimiter = delimiter;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int start = 0;
            boolean done = false;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public Object next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                // An empty delimiter is never searched for, so the whole rest of the text becomes
                // one range.
                int found = delimiter.isEmpty() ? -1 : input.toString().indexOf(delimiter, start);
                IntRange range;
                if (found < 0) {
                    // Ends are inclusive, so empty text gives 0..-1, and a trailing delimiter
                    // gives an empty last range: "a," gives 0..0 and 2..1.
                    range = new IntRange(start, input.length() - 1);
                    done = true;
                } else {
                    range = new IntRange(start, found - 1);
                    // Skips the whole delimiter, so longer delimiters work: "a::b" split on "::"
                    // gives 0..0 and 3..3.
                    start = found + delimiter.length();
                }
                return range;
            }
        };
    }
}
