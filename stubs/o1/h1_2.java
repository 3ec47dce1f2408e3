// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder (minified name used by the code).
package o1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class h1_2 extends RecyclerView.ViewHolder {
    public h1_2(View itemView) {
        super(itemView);
    }

    /** getAdapterPosition(): the row's position in the adapter, or NO_POSITION (-1). */
    public final int c() {
        return getAdapterPosition();
    }
}
