/*
 * Lets the user pick an icon from a grid and returns the icon's URL to the calling activity as
 * result data. On creation the grid shows recently picked icons, read from a serialized JSON index
 * in the no-backup files directory. Bundled default icons then fill the list up to 50 entries, and
 * allItem always comes first. A submitted query replaces the grid with results from a remote
 * search request, sent on the Volley queue held by the Icons8Api object. Picking an item loads its
 * image, moves it to the front of the stored recent index (capped at 50), then finishes with
 * RESULT_OK.
 */
package com.priteria.multitimer.use.ui.icon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import com.priteria.multitimer.R

import base.BaseActivity
import icons.DefaultIcons
import icons.ImageLoader
import icons8.Icons8Api
import icons8.Language
import logging.Logger
import picker.AllIconItem
import picker.CachedIconEntry
import picker.DefaultIconEntry
import picker.IconEntry
import picker.IconImage
import picker.IconView
import picker.Icons8Files
import util.logTag

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URL
import java.util.UUID

import org.json.JSONObject

class IconsActivity : BaseActivity(), SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
	companion object {
		/**
		 * Uses INVISIBLE rather than GONE, so the bar keeps its layout space.
		 */
		private fun hideProgressBar(activity: IconsActivity) {
			activity.progressBar.visibility = View.INVISIBLE
		}

		const val DEFAULT_INDEX = 0
	}

	private lateinit var gridView: GridView
	private lateinit var progressBar: ProgressBar
	private lateinit var sponsorLabel: TextView
	private lateinit var adapter: IconsAdapter

	private val allItem = AllIconItem()

	private var searchItem: MenuItem? = null

	private lateinit var icons8Api: Icons8Api

	private lateinit var requestQueue: RequestQueue

	/**
	 * Rebuilds the adapter contents with allItem first, then the given list, so a null list leaves
	 * only allItem. The adapter's list is changed in place, so the same list object stays bound to
	 * the grid.
	 */
	private fun setIcons(list: List<IconEntry>?) {
		val list0 = ArrayList<IconEntry>()
		list0.add(allItem)
		list?.let { list0.addAll(it) }
		adapter.items.clear()
		adapter.items.addAll(list0)
		adapter.notifyDataSetChanged()
	}

	override fun onQueryTextSubmit(s: String?): Boolean {
		val defTitle = resources.getString(R.string.uzy8)
		title = if ((s == null) || s.trim().isEmpty()) {
			defTitle
		} else {
			"${defTitle}: $s"
		}

		// Empties the grid while the search runs, so stale results cannot be picked.
		adapter.items.clear()
		adapter.items.addAll(emptyList())
		adapter.notifyDataSetChanged()

		searchItem?.collapseActionView()
		progressBar.visibility = View.VISIBLE

		val icons8 = icons8Api
		// Used by both the blank-query path and the network callbacks, and its body always runs on
		// the UI thread. On error the grid stays empty. On success, an empty or null list shows a
		// toast and leaves only allItem.
		val callback: (List<IconEntry>?, Error?) -> Unit = { list, error ->
			runOnUiThread {
				if (error != null) {
					hideProgressBar(this@IconsActivity)
					val msg = resources.getString(R.string.t8em)
					Toast.makeText(this@IconsActivity, msg, Toast.LENGTH_SHORT).show()
				} else {
					if (list.isNullOrEmpty()) {
						val msg = resources.getString(R.string.ihr7)
						Toast.makeText(this@IconsActivity, msg, Toast.LENGTH_SHORT).show()
					}

					setIcons(list)
					hideProgressBar(this@IconsActivity)
				}
			}
		}
		Logger.d(icons8.logTag, "begin search: \"$s\"")
		// A blank query sends no request and goes straight to the callback with an empty list.
		if ((s == null) || s.trim().isEmpty()) {
			callback(emptyList(), null)
		} else {
			// Uri.encode escapes spaces and reserved characters, so the term stays one query
			// value.
			val term = Uri.encode(s.trim())

			// the system locale is looked up once and kept by the API object
			val language: Language?
			if (icons8.isLanguageResolved) {
				language = icons8.language
			} else {
				// Locale toString gives codes like en_US, which becomes the lookup key en-US. An
				// unknown code yields null, which is also cached, so the language parameter is
				// then left out for the life of this API object.
				val code = Resources.getSystem().configuration.locale.toString().replace("_", "-")
				language = Language.byCode[code]
				icons8.language = language
				icons8.isLanguageResolved = true
			}

			val sb = StringBuilder("https://api.icons8.com/api/iconsets/search")
			sb.append("?term=")
			sb.append(term)
			sb.append("&platform=")
			sb.append("androidL")
			if (language != null) {
				sb.append("&language=")
				sb.append(language.code)
			}
			// Uses fixed paging parameters: amount 75 and offset 0.
			val url = sb.append("&amount=").append(75).append("&offset=").append(0).toString()

			val request = StringRequest(Request.Method.GET, url, { response ->
				icons8.onSearchResponse(s, response, callback)
			}, { error ->
				icons8.onSearchError(error, callback)
			})
			// Sets a 30000 ms timeout with zero retries and a zero backoff multiplier, so a slow
			// request fails once into onSearchError and is not re-sent.
			request.setRetryPolicy(DefaultRetryPolicy(30000, 0, 0f))
			icons8.queue.add(request)
		}
		return true
	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)

		setContentView(R.layout.a_icons_activity)
		setSupportActionBar(findViewById(R.id.toolbar))
		setHomeAsUpEnabled(true)
		setTitle(R.string.uzy8)
		gridView = findViewById(R.id.grid_view)
		progressBar = findViewById(R.id.progress_bar)
		sponsorLabel = findViewById(R.id.sponsor_label)
		// Underlines the whole label, from 0 to its length.
		sponsorLabel.text = SpannableString(sponsorLabel.text).apply {
			setSpan(UnderlineSpan(), 0, length, 0)
		}
		sponsorLabel.setOnClickListener {
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://icons8.com"))
			startActivity(intent)
		}
		adapter = IconsAdapter()
		gridView.adapter = adapter
		gridView.onItemClickListener = this

		// One queue is shared: the API object sends on it, and requestQueue keeps it so onDestroy
		// can stop it.
		val queue = Volley.newRequestQueue(this)
		icons8Api = Icons8Api(queue)
		requestQueue = queue

		val entries = ArrayList<IconEntry>()

		// recently picked icons, stored as a JSON index next to the image files
		val dir = ContextCompat.getNoBackupFilesDir(this)
		val iconsDir = File(dir, "c4dj")
		val file = File(iconsDir, "g3dw")
		val cached: List<IconEntry>
		if (file.exists()) {
			// The index is a JSON string stored through Java serialization, and this read must
			// match the writeObject in onItemClick.
			val icons8Index = ObjectInputStream(FileInputStream(file)).use { stream1 ->
				Icons8Files.Index(JSONObject(stream1.readObject() as String))
			}
			val records = icons8Index.records
			val list = ArrayList<IconEntry>(records.size)
			for (record in records) {
				val iconFile = File(iconsDir, record.fileName)
				// Records whose image file is missing are skipped, and the loop stops at 50 cached
				// entries.
				if (!iconFile.exists()) {
					continue
				}
				list.add(CachedIconEntry(record.name, URL(record.url), iconFile))
				if (list.size >= 50) {
					break
				}
			}
			cached = list
		} else {
			cached = emptyList()
		}
		entries.addAll(cached)
		// Default icons fill the remaining slots up to 50, skipping names already present; for
		// example, 48 cached entries leave room for 2 defaults.
		if (entries.size < 50) {
			val dfls = DefaultIcons.items.map { DefaultIconEntry(this, it.resId, it.name) }
			for (f in dfls) {
				if (entries.any { it.name == f.name }) {
					continue
				}
				entries.add(f)
				if (entries.size >= 50) {
					break
				}
			}
		}
		setIcons(entries)
	}

	override fun onItemClick(adapterView: AdapterView<*>?, view: android.view.View?, index: Int, l: Long) {
		// The click position maps directly into items, so position 0 is allItem.
		val item = adapter.items[index]
		progressBar.visibility = View.VISIBLE

		// Views are touched only inside runOnUiThread; the index update runs on whichever thread
		// delivers the image.
		item.getImage(this) { image: IconImage?, error: Error? ->
			if (error != null) {
				runOnUiThread {
					hideProgressBar(this@IconsActivity)
					val msg = resources.getString(R.string.t8em)
					Toast.makeText(this@IconsActivity, msg, Toast.LENGTH_SHORT).show()
				}
			} else {
				if (image != null) {
					// move the picked icon to the front of the recent list, keeping at most 50
					Logger.d(Icons8Files.logTag, "put image: ${image.name}, ${image.url}")
					val iconsDir = File(ContextCompat.getNoBackupFilesDir(this), "c4dj")
					val file = File(iconsDir, "g3dw")
					val cacheIndex = if (file.exists()) {
						Icons8Files.read(file)
					} else {
						Icons8Files.Index()
					}
					val list = ArrayList(cacheIndex.records)
					// Records match by name, not URL. A known name moves to index 0 and keeps its
					// existing file, so picking c from [a, b, c] gives [c, a, b].
					val position = list.indexOfFirst { it.name == image.name }
					if (position >= 0) {
						list.add(0, list.removeAt(position))
					} else {
						// A new record gets a random PNG file name. When the list grows past 50,
						// tail records are dropped and their image files deleted.
						val fileName = "${UUID.randomUUID()}.png"
						list.add(0, Icons8Files.Record(image.name, image.url.toString(), fileName))
						while (list.size > 50) {
							val removed = list.removeAt(list.lastIndex).fileName
							File(iconsDir, removed).delete()
						}
						// If the loader gives no bitmap, no file is written and onCreate will skip
						// that record.
						ImageLoader.load(image, this) { bitmap: Bitmap? ->
							bitmap?.let {
								FileOutputStream(File(iconsDir, fileName)).use { out ->
									it.compress(Bitmap.CompressFormat.PNG, 100, out)
								}
							}
						}
					}
					cacheIndex.records = list
					// Creates the icons directory before the index file is first opened for
					// writing.
					file.parentFile?.mkdirs()
					ObjectOutputStream(FileOutputStream(file)).use { stream1 ->
						stream1.writeObject(cacheIndex.toJson().toString())
					}
				}
				runOnUiThread {
					hideProgressBar(this@IconsActivity)
					// A null image with no error hides the spinner but leaves the activity open
					// and writes nothing.
					if (image != null) {
						val intent = Intent()
						intent.data = Uri.parse(image.url.toString())
						setResult(Activity.RESULT_OK, intent)
						finish()
					}
				}
			}
		}
	}

	override fun onQueryTextChange(s: String?): Boolean {
		// Returning false leaves typing to SearchView's default handling, so only submit starts a
		// search.
		return false
	}

	override fun onDestroy() {
		requestQueue.stop()
		super.onDestroy()
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.icons, menu)
		return true
	}

	override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
		// Rewired each time the menu is prepared; searchItem is kept so that a submit can collapse
		// the action view.
		searchItem = menu?.findItem(R.id.search)
		val actionView = searchItem?.actionView
		val searchView = actionView as? SearchView
		searchView?.setOnQueryTextListener(this)
		return true
	}

	/**
	 * Owns its mutable list, which setIcons and onQueryTextSubmit edit and must follow with
	 * notifyDataSetChanged.
	 */
	inner class IconsAdapter : BaseAdapter() {
		val items = ArrayList<IconEntry>()

		override fun getCount(): Int {
			return items.size
		}

		override fun getItemId(index: Int): Long {
			return index.toLong()
		}

		override fun getItem(index: Int): IconEntry {
			return items[index]
		}

		override fun getView(index: Int, convertView: android.view.View?, parent: ViewGroup?): android.view.View {
			// Reuses the recycled view only when it is already an IconView.
			val view = (convertView as? IconView) ?: IconView(this@IconsActivity)
			view.setPadding(10, 10, 10, 10)
			val context: Context = this@IconsActivity
			val value = TypedValue()
			// The tint is resolved from the theme's colorControlNormal on every bind.
			context.theme.resolveAttribute(R.attr.colorControlNormal, value, true)
			val resourceId = value.resourceId
			view.setColor(ContextCompat.getColor(context, if (resourceId == 0) value.data else resourceId))
			view.setItem(items[index])
			return view
		}
	}
}
