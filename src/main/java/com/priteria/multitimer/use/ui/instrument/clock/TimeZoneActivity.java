/*
 * Lists every time zone ID the runtime reports, each with its raw UTC offset, in a RecyclerView
 * and narrows the list as the search text changes. onCreate builds allZones once and points
 * filteredZones at it. Each query callback runs filter, which puts a new list in filteredZones and
 * tells the adapter to redraw. ZoneAdapter reads only filteredZones, so its item count and bound
 * rows always follow the latest filter. Before onCreate fills the lists, both fields hold the
 * empty Lists.EMPTY, so the adapter reports zero items.
 */
package com.priteria.multitimer.use.ui.instrument.clock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import lists.Lists;

import com.priteria.multitimer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import listeners.ExpandClickListener;

import text.Strings;

import ui.ItemClickListener;
import ui.ViewFactory;

public final class TimeZoneActivity extends BaseActivity implements SearchView.OnQueryTextListener {

  /**
   * Inner class so it can read the activity's current filteredZones on every count and bind.
   */
  public final class ZoneAdapter extends RecyclerView.Adapter<ZoneViewHolder> {

    public ZoneAdapter() {
    }

    @Override
    public int getItemCount() {
      return filteredZones.size();
    }

    @Override
    public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      return new ZoneViewHolder(ViewFactory.inflate(parent, R.layout.a_editor_time_zone_item, parent, false,
          "from(parent.context).inf\u2026zone_item, parent, false)"));
    }

    @Override
    public void onBindViewHolder(ZoneViewHolder holder, int i) {
      // The position indexes filteredZones, not allZones, so positions match what getItemCount
      // reported.
      final ZoneItem info = filteredZones.get(i);
      holder.nameView.setText(info.name);
      holder.commentView.setText(info.offset);
    }
  }

  /**
   * zoneId keeps the string exactly as returned by TimeZone.getAvailableIDs, while name holds the
   * ID of the resolved TimeZone object.
   */
  public static final class ZoneItem {
    public final String zoneId;
    public final String name;
    public final String offset;

    public ZoneItem(String zoneId, String name, String offset) {
      this.zoneId = zoneId;
      this.name = name;
      this.offset = offset;
    }
  }

  public final class ZoneViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView commentView;

    public ZoneViewHolder(View itemView) {
      super(itemView);

      View nameItem = itemView.findViewById(R.id.name);
      this.nameView = (TextView) nameItem;

      View commentItem = itemView.findViewById(R.id.comment);
      this.commentView = (TextView) commentItem;
      // The listener gets both the activity and this holder.
      itemView.setOnClickListener(new ItemClickListener(TimeZoneActivity.this, this));
    }
  }

  public String selectedId;
  public final ZoneAdapter adapter = new ZoneAdapter();
  public List<ZoneItem> allZones = Lists.EMPTY;
  public List<ZoneItem> filteredZones = allZones;

  /**
   * An empty text keeps every zone. Otherwise a zone is kept when Strings.contains matches the
   * text in either its name or its offset string. For example, "05:30" can match a zone whose
   * offset is "+05:30". A new list is built each time, so allZones is never changed.
   */
  public final void filter(String text) {
    List<ZoneItem> list = allZones;
    ArrayList arrayList = new ArrayList();
    for (Object next : (Iterable) list) {
      ZoneItem it = (ZoneItem) next;
      boolean matches;
      if (text.length() == 0) {
        matches = true;
      } else
        matches = Strings.contains(it.name, text, true) || Strings.contains(it.offset, text, true);
      if (matches) {
        arrayList.add(next);
      }
    }
    this.filteredZones = arrayList;
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a_editor_time_zone_activity);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.l6tv);
    SearchView searchView = (SearchView) findViewById(R.id.search_view);
    searchView.setOnQueryTextListener(this);
    searchView.setOnClickListener(new ExpandClickListener(searchView));
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(this.adapter);
    String[] availableIds = TimeZone.getAvailableIDs();
    ArrayList list = new ArrayList(availableIds.length);
    for (String it : availableIds) {
      // A null entry falls back to the device default zone, while zoneId keeps the null.
      TimeZone timeZone = it == null ? TimeZone.getDefault() : TimeZone.getTimeZone(it);
      String id = timeZone.getID();
      // Raw UTC offset formatted as +HH:MM / -HH:MM
      String offset = "00:00";
      // Only the raw offset is used, so daylight saving time is not reflected. A zero raw offset
      // shows as "00:00" with no sign.
      if (timeZone.getRawOffset() == 0) {
        offset = "00:00";
      } else {
        // Worked example: a raw offset of 19800000 ms gives 19800 s, hours 5, minutes (19800 -
        // 18000) / 60 = 30, so the text is "+05:30". A raw offset of -12600000 ms gives "-03:30",
        // because the sign is handled separately from the absolute value.
        int totalSeconds = Math.abs(timeZone.getRawOffset()) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds - (hours * 3600)) / 60;
        if (timeZone.getRawOffset() > 0) {
          offset = String.format("+%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes)}, 2));
        } else {
          offset = String.format("-%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes)}, 2));
        }
      }
      list.add(new ZoneItem(it, id, offset));
    }
    // Both fields share one list until the first filter call replaces filteredZones.
    allZones = list;
    filteredZones = list;
    this.selectedId = getIntent().getStringExtra("03x5");
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // A null query is treated as empty, which restores the full list. Returning false leaves
    // SearchView's default handling in place.
    filter(query == null ? "" : query);
    return false;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    filter(newText == null ? "" : newText);
    return false;
  }
}
