/*
 * Holds one row of the entries list, keeping its time and sound text views and routing taps to
 * RowClickListener bound to the owning ItemListController. A tap on the whole row uses kind 0 and
 * a tap on the delete view uses kind 1.
 */
package app.timer.editor;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priteria.multitimer.R;


public final class EntryViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView soundView;

    public EntryViewHolder(ItemListController owner, View view) {
        super(view);

        View timeRaw = view.findViewById(R.id.time_view);
        x7.a_2.i(timeRaw, "findViewById(...)");
        timeView = (TextView) timeRaw;

        View soundRaw = view.findViewById(R.id.sound_view);
        x7.a_2.i(soundRaw, "findViewById(...)");
        soundView = (TextView) soundRaw;

        // The delete view is not kept in a field; only its listener needs it.
        View deleteView = view.findViewById(R.id.delete_view);
        x7.a_2.i(deleteView, "findViewById(...)");

        view.setOnClickListener(new RowClickListener(owner, this, 0));
        deleteView.setOnClickListener(new RowClickListener(owner, this, 1));
    }
}
