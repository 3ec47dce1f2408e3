/*
 * Builds a Name{...} string by walking a linked chain of ValueHolder entries that starts after the
 * head. Each entry prints as name=value, or as the bare value when its name is null, with entries
 * separated by commas. tail starts at head.
 */
package util.function;

import holder.ValueHolder;

import java.util.Arrays;

public final class ToStringHelper {
    public final String className;
    /**
     * head acts as a sentinel: toString starts from head.next, so head's own name and value are
     * never printed.
     */
    public final ValueHolder head = new ValueHolder();
    public ValueHolder tail = head;

    public ToStringHelper(String name) {
        className = name;
    }

    @Override
    public String toString() {
        StringBuilder valueBuilder = new StringBuilder(32);
        valueBuilder.append(className);
        valueBuilder.append('{');
        String separator = "";
        // The separator is empty before the first entry and ", " after it, so entries a=1 and b=2
        // under class name Name print as Name{a=1, b=2}.
        for (ValueHolder holder = (ValueHolder) head.next; holder != null; holder = (ValueHolder) holder.next) {
            Object value = holder.value;
            valueBuilder.append(separator);
            separator = ", ";

            if (holder.name != null) {
                valueBuilder.append(holder.name);
                valueBuilder.append('=');
            }

            if (value != null && value.getClass().isArray()) {
                // Wrap the array so deepToString formats it, then strip the outer brackets.
                Object[] objectArray = {value};
                // An int array {1, 2} formats as [[1, 2]]; dropping one character from each end
                // leaves [1, 2], and nested arrays are formatted recursively.
                String arrayString = Arrays.deepToString(objectArray);
                valueBuilder.append(arrayString, 1, arrayString.length() - 1);
            } else {
                // A null value prints as the text null through StringBuilder.append.
                valueBuilder.append(value);
            }
        }
        valueBuilder.append('}');
        return valueBuilder.toString();
    }
}
