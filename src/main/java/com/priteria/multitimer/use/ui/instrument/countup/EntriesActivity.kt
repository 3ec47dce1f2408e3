/*
 * Edits a list of count-up entries, each a duration with an optional alarm. onCreate reads the
 * time format and entries from the intent, then EntryStore.load asks the instrument service to
 * resolve each alarm link and hands the items to a ReplaceItemsCallback built on the store. The
 * store's items list is the shared state that the adapter and view holders read. On back, if
 * changed is set, the items are turned back into entries and returned as the result.
 */
package com.priteria.multitimer.use.ui.instrument.countup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priteria.multitimer.R
import com.priteria.multitimer.core.ApplicationContext

import k7.AlarmEntry

import m1.AlarmResultCallback

import pa.AddAlarmListener
import pa.AlarmCreateRequest
import pa.EntryClickListener

import q8.BaseActivity

import u7.TimeFormat
import u7.TimeFormatter
import u7.TimeUnit

import u6.Duration

import w6.Link

import x6.Alarm

import z7.Resolver

class EntriesActivity : BaseActivity() {
    var timeFormat: TimeFormat = TimeFormat.DAY_HOUR_MIN_SEC
    val adapter = EntryAdapter()
    var changed = false
    var selectedIndex = -1
    val entries: EntryStore = EntryStore()
    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AlarmResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_countup_entry_list_activity)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setDisplayHomeAsUp(true)

        title = "Alarms"

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter

        // A missing extra or a null parse result both fall back to DAY_HOUR_MIN_SEC.
        timeFormat = intent.getStringExtra("oz0h")?.let { TimeFormat.parse(it) }
                ?: TimeFormat.DAY_HOUR_MIN_SEC

        // A missing list still goes through load, so the store ends up empty.
        val intentEntries = intent.getParcelableArrayListExtra<AlarmEntry>("o3vv") ?: listOf<AlarmEntry>()
        this.entries.load(intentEntries, ReplaceItemsCallback(this.entries))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.add_alarm) {
            this.selectedIndex = -1
            (this.applicationContext as ApplicationContext).instrumentService.value
                .query(AlarmCreateRequest.DEFAULT, this.mainLooper, AddAlarmListener(this))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Without changes no result is set, so the caller sees RESULT_CANCELED.
        if (changed) {
            val intent = Intent()

            // Each resolved alarm is wrapped back into a Link, and entries without an alarm keep a
            // null link.
            val newEntries = entries.items.map { AlarmEntry(it.time, it.alarm?.let { Link(it) }) }

            intent.putExtra("o3vv", ArrayList(newEntries))

            setResult(Activity.RESULT_OK, intent)
        }

        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.countup_entry_list, menu)
        return true
    }

    inner class EntryStore {
        val items = ArrayList<EntryItem>()

        fun replaceItems(items: List<EntryItem>) {
            this.items.clear()
            // sortedWith is stable, so times 90s, 30s, 30s become 30s, 30s, 90s with the two 30s
            // entries kept in input order.
            this.items.addAll(items.sortedWith(TIME_ORDER))

            this@EntriesActivity.adapter.notifyDataSetChanged()
        }

        fun load(entries: List<AlarmEntry>, callback: (List<EntryItem>) -> Unit) {
            val applicationContext = applicationContext as ApplicationContext

            // The first lambda maps every entry through the service's Resolver, and the second
            // runs on the main looper and forwards only the items.
            applicationContext.instrumentService.value.query( { resolver: Resolver ->
                entries.map { entry -> EntryItem(entry.time, entry.link?.let { resolver.resolve(it) }) }
            }, mainLooper, { items, e -> callback(items) })
        }
    }

    inner class EntryAdapter : RecyclerView.Adapter<EntryViewHolder>() {
        override fun getItemCount(): Int = entries.items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.a_countup_entry_list_item, parent, false)
            return EntryViewHolder(view)
        }

        override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
            val item = entries.items[position]

            holder.timeView.text = TimeFormatter.format(
                this@EntriesActivity,
                item.time,
                timeFormat.units() ?: TimeUnit.DEFAULT_UNITS)

            // An entry with no alarm shows empty text.
            holder.alarmView.text = item.alarm?.label
        }

    }

    inner class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeView: TextView
        val alarmView: TextView

        init {
            timeView = itemView.findViewById<TextView>(R.id.time_view)
            alarmView = itemView.findViewById<TextView>(R.id.alarm_view)

            val deleteView = itemView.findViewById<View>(R.id.delete_view)

            // Both listeners get this holder: mode 0 is attached to the whole row and mode 1 to
            // the delete view.
            itemView.setOnClickListener(EntryClickListener(this@EntriesActivity, this, 0))
            deleteView.setOnClickListener(EntryClickListener(this@EntriesActivity, this, 1))
        }
    }

    class EntryItem(val time: Duration, val alarm: Alarm?)

    companion object {
        /**
         * Orders entries by ascending duration, using Duration's own comparison.
         */
        private val TIME_ORDER = compareBy<EntryItem> { it.time }
    }
}
