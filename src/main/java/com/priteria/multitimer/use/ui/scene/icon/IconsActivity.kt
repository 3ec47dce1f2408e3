/*
 * Lets the user pick an icon from a grid, filled first from local sources and then from a remote
 * search. onCreate lists up to 50 icons: downloaded icons whose cached files still exist, then
 * bundled icons whose names are not already present. showIcons always puts allIconsItem in front
 * of the list before handing it to the adapter. Submitting a query empties the grid, shows the
 * progress bar and either feeds an empty result straight to the DispatchLambda or sends a Volley
 * request whose success and error both reach that same lambda. Tapping a cell shows progress and
 * loads that item. The Volley queue created in onCreate is stopped in onDestroy.
 */
package com.priteria.multitimer.use.ui.scene.icon

import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import app.migration.ActionCallback
import app.menu.BaseBackActivity
import app.menu.MenuIconTinter
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.datepicker.l_2
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.dispatch2.DispatchLambda
import app.icon.EmptyIconItem
import app.icon.IconInfo
import app.icon.IconItem
import app.icon.IconsAdapter
import app.icon.ObjectStreamLoader
import app.icon.ResourceIcon
import app.icon.SourceIconItem
import app.icons.IconCache
import app.billing3.PurchaseResponseCallbacks
import app.iconsearch.IconResponseTypes as IconSearch
import app.iconsearch.SearchResultBuilder as IconSearchResponse
import app.iconsearch.SearchSuccess as SearchResult
import java.io.File
import java.net.URL

class IconsActivity : BaseBackActivity(), SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private lateinit var mGridView: GridView
    lateinit var mProgressBar: ProgressBar
    private lateinit var mSponsorLabel: TextView

    private lateinit var mAdapter: IconsAdapter
    lateinit var mQueue: RequestQueue

    private var searchItem: MenuItem? = null

    /**
     * A single instance reused as the first cell of every list that showIcons builds.
     */
    private val allIconsItem: IconItem = EmptyIconItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_icons_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        requestFinish()

        setTitle(R.string.uzy8)

        mGridView = findViewById(R.id.grid_view)
        mProgressBar = findViewById(R.id.progress_bar)
        mSponsorLabel = findViewById(R.id.sponsor_label)

        // Underlines the whole label text by wrapping it in a SpannableString that carries one
        // span over its full length.
        mSponsorLabel.text.let { text ->
            SpannableString(text).let { spannable ->
                spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
                mSponsorLabel.text = spannable
            }
        }

        mSponsorLabel.setOnClickListener(l_2(24, this))

        mAdapter = IconsAdapter(this)

        mGridView.adapter = mAdapter
        mGridView.onItemClickListener = this

        mQueue = Volley.newRequestQueue(this)

        val result: ArrayList<IconItem> = ArrayList()
        // Caps the icons gathered here. showIcons adds allIconsItem on top, so up to 51 cells show
        // at start.
        val limit = 50

        // Downloaded icons whose files are still in the cache come first
        val cacheDrawableDir = File(ContextCompat.getNoBackupFilesDir(this), "c4dj")
        val metaFile = File(cacheDrawableDir, "g3dw")
        if (metaFile.exists()) {
            val cached: ArrayList<IconItem> = ArrayList()
            // Entries whose cache file is gone are skipped and do not count toward the limit.
            for (entry in ObjectStreamLoader.readFile(metaFile).items) {
                val cacheFile = File(cacheDrawableDir, entry.path)
                if (!cacheFile.exists()) {
                    continue
                }
                cached.add(SourceIconItem(entry.name, URL(entry.label), cacheFile))
                if (cached.size >= limit) {
                    break
                }
            }
            result.addAll(cached)
        }

        // Then bundled icons not already listed, up to the limit
        if (result.size < limit) {
            val resourceIcons = IconCache.icons.map { icon ->
                ResourceIcon(icon.index, this, icon.name)
            }
            for (icon in resourceIcons) {
                // Compares each listed name with the bundled icon's cacheKey, scanning the whole
                // list for every icon, so names already listed are not repeated.
                if (!result.any { it.name == icon.cacheKey }) {
                    result.add(icon)
                    if (result.size >= limit) {
                        break
                    }
                }
            }
        }

        showIcons(result)
    }

    override fun onDestroy() {
        // Stops the queue's dispatchers so no queued request runs after the activity is gone.
        mQueue.stop()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.icons_options, menu)
        MenuIconTinter.tintMenu(this, menu)
        return true
    }

    /**
     * Nothing is searched while typing; a search starts only on submit.
     */
    override fun onQueryTextChange(newText: String?): Boolean = false

    override fun onQueryTextSubmit(query: String?): Boolean {
        // A query made only of spaces keeps the plain title; otherwise the untrimmed query is
        // appended after ": ".
        title = resources.getString(R.string.uzy8).let { base ->
            if (query != null && query.trim().isNotEmpty()) {
                base + ": " + query
            } else {
                base
            }
        }

        // Clears every cell, including allIconsItem, until a result is shown again.
        mAdapter.items.clear()
        mAdapter.notifyDataSetChanged()

        searchItem?.collapseActionView()

        val text = query ?: ""
        mProgressBar.visibility = View.VISIBLE
        val queue = mQueue

        val k = DispatchLambda(0, this)
        app.job.z_2.V(x7.a_2.C(IconSearch), "begin search: \"$text\"")
        // A blank query skips the network and passes an empty search result to the same handler
        // that a real response would reach.
        if (text.isBlank()) {
            k(SearchResult(IconSearchResponse()))
        } else {
            // The query is trimmed and URL-encoded before being placed in the term parameter.
            val encodedQuery = Uri.encode(text.trim())
            val sb = StringBuilder("https://search.icons8.com/api/iconsets/v5/search?term=")
            sb.append(encodedQuery)
            sb.append("&platform=material&isAnimated=false")
            val preferences = (applicationContext as ApplicationContext).preferences
            // The token parameter is added only when the stored config value is non-empty.
            preferences.config.getString("h0vx").let { token ->
                if (token.isNotEmpty()) {
                    sb.append("&token=")
                    sb.append(token)
                }
            }
            // The same lambda is wrapped for both the response and the error listener, so one
            // handler receives both outcomes.
            StringRequest(sb.toString(), PurchaseResponseCallbacks(k), PurchaseResponseCallbacks(k)).apply {
                // 30 000 ms timeout, zero retries and a zero backoff multiplier, so a failed
                // request is reported once.
                setRetryPolicy(DefaultRetryPolicy(30000, 0, 0f))
                queue.add(this)
            }
        }

        return true
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes the adapter's list, where index 0 is allIconsItem.
        val item = mAdapter.items[position]
        mProgressBar.visibility = View.VISIBLE
        item.loadInto(this, ActionCallback(25, this))
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Keeps the latest search item for collapsing after a submit, and attaches the query
        // listener only when its action view is a SearchView.
        menu.findItem(R.id.search).also { searchItem ->
            this.searchItem = searchItem
            (searchItem?.actionView as? SearchView)?.setOnQueryTextListener(this)
        }
        return true
    }

    internal fun showIcons(icons: ArrayList<IconItem>?) {
        // Builds a new list and copies it into the adapter's list; a null argument leaves only
        // allIconsItem.
        val result: ArrayList<IconItem> = ArrayList()
        result.add(allIconsItem)
        if (icons != null) {
            result.addAll(icons)
        }
        mAdapter.items.let { dst ->
            dst.clear()
            dst.addAll(result)
        }
        mAdapter.notifyDataSetChanged()
    }
}
