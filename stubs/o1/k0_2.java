// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (minified name used by the code).
// Subclasses implement a() (getItemCount), f() (onBindViewHolder) and g() (onCreateViewHolder);
// field a is the adapter's change notifier (notifyItemMoved, notifyItemRemoved).
package o1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class k0_2 extends RecyclerView.Adapter<h1_2> {
    /** The adapter's data observable: tells the RecyclerView about changes. */
    public final Notifier a = new Notifier();

    /** getItemCount() */
    public abstract int a();

    /** onBindViewHolder(holder, position) */
    public abstract void f(h1_2 holder, int position);

    /** onCreateViewHolder(parent, viewType); the parent is always the RecyclerView. */
    public abstract h1_2 g(RecyclerView parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(h1_2 holder, int position) {
        f(holder, position);
    }

    @Override
    public final h1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g((RecyclerView) parent, viewType);
    }

    /** Stand-in for RecyclerView.AdapterDataObservable, reached through the adapter. */
    public final class Notifier {
        /** notifyItemMoved(from, to) */
        public void c(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        /** notifyItemRemoved(position) */
        public void f(int position) {
            notifyItemRemoved(position);
        }
    }
}
