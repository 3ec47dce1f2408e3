/**
 * Stands for androidx.lifecycle.SavedStateHandlesVM: the view model that keeps an owner's
 * SavedStateHandles by key.
 */
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the library's SavedStateHandlesVM, this keeps no map of handles.
 */
public final class l0_2 extends ViewModel {
}
