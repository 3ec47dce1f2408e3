// Stand-in for androidx.appcompat.widget.SearchView.OnQueryTextListener (minified name used by the code).
package l;

import androidx.appcompat.widget.SearchView;

public interface c3_2 extends SearchView.OnQueryTextListener {
    /** onQueryTextSubmit(query) */
    void a(String query);

    /** onQueryTextChange(newText) */
    boolean g(String newText);

    @Override
    default boolean onQueryTextSubmit(String query) {
        a(query);
        // Always false: SearchView then runs its own submit handling.
        return false;
    }

    @Override
    default boolean onQueryTextChange(String newText) {
        return g(newText);
    }
}
