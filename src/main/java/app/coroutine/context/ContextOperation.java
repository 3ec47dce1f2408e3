/*
 * Two-argument fold operations over context elements, chosen by kind. JOIN builds a
 * comma-separated description string, and PLUS merges one element into an accumulated context.
 * Used as the operation of a fold, PLUS adds elements one at a time and replaces any element that
 * has the same key.
 */
package app.coroutine.context;

import functions.Operation;
import lambdas.BaseCallback;
import util.Checks;

public final class ContextOperation extends BaseCallback implements Operation {
    /**
     * 0 selects the string join; any other value selects the context merge.
     */
    public final int kind;

    public static final ContextOperation JOIN = new ContextOperation(0);
    public static final ContextOperation PLUS = new ContextOperation(1);

    public ContextOperation(int kind) {
        super(2);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object acc, Object element) {
        switch (kind) {
            case 0:
                // Joins element descriptions with ", "
                String accumulatedString = (String) acc;
                Element el = (Element) element;
                Checks.checkNotNullParameter(accumulatedString, "acc");
                Checks.checkNotNullParameter(el, "element");
                // An empty accumulator means this is the first element, so no separator is added:
                // folding A then B from "" gives "A", then "A, B".
                return accumulatedString.length() == 0 ? el.toString() : accumulatedString + ", " + el;
            default:
                // Adds the element to the context, keeping the interceptor outermost
                CoroutineContext accumulated = (CoroutineContext) acc;
                Element newElement = (Element) element;
                Checks.checkNotNullParameter(accumulated, "acc");
                Checks.checkNotNullParameter(newElement, "element");
                // The same key is removed first, so a newer element replaces an older one instead
                // of sitting beside it.
                CoroutineContext remaining = accumulated.minusKey(newElement.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // Nothing else remains, so the new element alone is the whole context.
                if (remaining == empty) {
                    return newElement;
                }
                ContextKey interceptorKey = ContextKey.INSTANCE;
                IndexedElement interceptor = (IndexedElement) remaining.get(interceptorKey);
                // With no interceptor present, the new element is simply put in front of what
                // remains.
                if (interceptor == null) {
                    return new CombinedContext(newElement, remaining);
                }
                CoroutineContext rest = remaining.minusKey(interceptorKey);
                if (rest == empty) {
                    return new CombinedContext(interceptor, newElement);
                }
                return new CombinedContext(interceptor, new CombinedContext(newElement, rest));
        }
    }
}
