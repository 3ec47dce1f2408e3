/*
 * Shows a searchable list of every time zone ID the runtime reports, each paired with its raw UTC
 * offset, and narrows it as the user types. onCreate builds the full list once and points both
 * allZones and filtered at it. The search view's two query callbacks both route through filter,
 * which rebuilds filtered from allZones and tells the shared adapter to redraw. The caller's
 * intent extra "03x5" is kept in initialZone.
 */
package com.priteria.multitimer.use.ui.insteditor.clock;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.l_2;
import com.priteria.multitimer.R;

import app.menu.BaseBackActivity;

import app.daldarix.TimeZoneItem;

import app.widget.ItemAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;

import l.c3_2;

import zd.o_2;

public final class TimeZoneActivity extends BaseBackActivity implements c3_2 {

    public static final int DEFAULT_VALUE = 0;

    /**
     * allZones holds every zone built in onCreate and is not changed by filtering; filtered is
     * replaced by each filter call with the subset matching the latest query.
     */
    public List allZones;
    public List filtered;

    public final ItemAdapter adapter;
    public String initialZone;

    public TimeZoneActivity() {
        // The adapter is created in the constructor, so it already exists when onCreate attaches
        // it to the recycler view.
        adapter = new ItemAdapter(5, this);

        allZones = o_2.l;
        filtered = allZones;
    }

    @Override
    public final void a(String text) {
        // Both query callbacks turn a null query into an empty string, which filter treats as keep
        // every zone.
        filter(text != null ? text : "");
    }

    @Override
    public final boolean g(String newText) {
        filter(newText != null ? newText : "");
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_editor_time_zone_activity);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        requestFinish();

        setTitle(R.string.l6tv);

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickListener(new l_2(17, searchView));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // One TimeZoneItem is built per available ID, in the order the runtime returns them.
        String[] ids = TimeZone.getAvailableIDs();

        List allZones = new ArrayList(ids.length);
        for (String id : ids) {
            TimeZone timeZone;
            if (id == null) {
                // A null ID falls back to the device's default zone for the offset and name, while
                // the item still stores the null ID.
                timeZone = TimeZone.getDefault();
            } else {
                timeZone = TimeZone.getTimeZone(id);
            }

            // The displayed name is the zone's own ID string, not a localized display name.
            String cityName = timeZone.getID();

            // Raw UTC offset written as +HH:MM or -HH:MM
            String offsetStr;
            // getRawOffset is in milliseconds and ignores daylight saving; a zero offset gets
            // "00:00" with no sign.
            if (timeZone.getRawOffset() == 0) {
                offsetStr = "00:00";
            } else {
                // Example: 19800000 ms gives 19800 s, which is 5 hours with 1800 s left, which is
                // 30 minutes, so "+05:30"; -12600000 ms gives "-03:30". Leftover seconds are
                // dropped.
                int s = Math.abs(timeZone.getRawOffset()) / 1000;
                int hours = s / 3600;
                s -= hours * 3600;
                int minutes = s / 60;

                if (timeZone.getRawOffset() > 0) {
                    offsetStr = String.format("+%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes}, 2));
                } else {
                    offsetStr = String.format("-%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes}, 2));
                }
            }

            TimeZoneItem item = new TimeZoneItem(id, cityName, offsetStr);
            allZones.add(item);
        }

        // Both fields point at the new list, so the first screen shows every zone before any
        // query.
        this.allZones = allZones;
        this.filtered = allZones;

        Intent intent = getIntent();
        // getStringExtra returns null when the caller passed no "03x5" extra.
        initialZone = intent.getStringExtra("03x5");
    }

    // Keeps the zones whose id or offset contains the query, ignoring case.
    public final void filter(String query) {
        // Each call scans allZones rather than the current filtered list, so deleting characters
        // from the query widens the result again.
        Iterable iterable = allZones;
        Collection collection = new ArrayList();
        for (Object elem : iterable) {
            TimeZoneItem it = (TimeZoneItem) elem;
            boolean isIncluded;
            if (query.length() == 0) {
                isIncluded = true;
            } else {
                isIncluded = pe.l_2.w(it.id, query, true)
                        || pe.l_2.w(it.offset, query, true);
            }
            if (isIncluded) {
                collection.add(elem);
            }
        }

        filtered = (List) collection;
        // The whole list object is replaced, so the adapter is told to redraw everything rather
        // than individual rows.
        adapter.notifyDataSetChanged();
    }
}
