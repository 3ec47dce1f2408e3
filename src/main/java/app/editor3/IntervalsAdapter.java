/*
 * Feeds the EntryList in host field d to a RecyclerView as IntervalRowView rows. Each bind sets
 * the row's listener from host field f and its node. It also sets the checked state from the list
 * in host field e, a check handler tied to the node, and a touch handler on the move handle that
 * starts a drag.
 */
package app.editor3;

import android.view.ViewGroup;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.SessionEventHandler;

import entries.EntryList;

import app.callbacks.DispatchCallback;


import java.util.ArrayList;

public final class IntervalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final android.support.v4.media.e_2 host;

    public IntervalsAdapter(android.support.v4.media.e_2 host) {
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        android.support.v4.media.e_2 host = this.host;
        // The count is read from the live list, so edits that DragCallback makes to it are seen at
        // once.
        return ((EntryList) host.d).entries.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IntervalViewHolder holder = (IntervalViewHolder) viewHolder;
        android.support.v4.media.e_2 host = this.host;
        Object item = ((EntryList) host.d).entries.get(position);
        x7.a_2.i(item, "get(...)");
        IntervalNode node = (IntervalNode) item;
        NodeRowListener value = (NodeRowListener) host.f;
        x7.a_2.j(value, "value");
        IntervalRowView row = holder.row;
        // The listener has to be set before the node, because setNode reads it.
        row.setRowListener(value);
        row.setNode(node);
        // position is boxed to Integer here, so this tests whether the position value is in the
        // checked list, not an index into it.
        row.getCheckedView().setChecked(((ArrayList) ((SessionEventHandler) host.e).target).contains(position));
        row.getCheckedView().setOnCheckedListener(new DispatchCallback(host, 3, node));
        // Mode 0 makes the touch handler use host.b to start a drag of this holder.
        row.getMoveView().setOnTouchListener(new RowTouchListener(host, holder, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        x7.a_2.j(parent, "parent");
        Context context = parent.getContext();
        x7.a_2.i(context, "getContext(...)");
        IntervalRowView intervalRowView = new IntervalRowView(context);
        return new IntervalViewHolder(intervalRowView);
    }
}
