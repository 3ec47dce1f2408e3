/*
 * Shows a screen listing deleted data. After inflating the layout and setting up the toolbar and
 * title, it attaches a vertical list backed by a DeletedDataAdapter. It then resolves the
 * repository from the application object and, in a coroutine, passes each list delivered by the
 * repository's deletedDataFc to the adapter.
 */
package com.priteria.multitimer.use.ui.scene.settings

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.priteria.multitimer.R
import com.priteria.multitimer.app.AppContextInstance
import deleted.DeletedDataAdapter
import deleted.DeletedDataCallback
import kotlinx.coroutines.launch

class DeletedDataActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var recycler: RecyclerView
    lateinit var adapter: DeletedDataAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_deleted_data_activity)

        setToolbar(findViewById<Toolbar>(R.id.toolbar))
        initViews()

        setTitle(getString(R.string.t5rv))

        // This lookup only succeeds after setContentView has inflated the layout that holds the
        // list view.
        recycler = findViewById(R.id.deleted_list)
        recycler.layoutManager = LinearLayoutManager(this)
        adapter = DeletedDataAdapter(DeletedDataCallback(this, 0))
        recycler.adapter = adapter

        // Resolve the shared repository before starting the loading coroutine
        val repository = (applicationContext as AppContextInstance).repository.value
        // The coroutine is tied to the activity's lifecycle, so it is cancelled when the activity
        // is destroyed.
        this.lifecycleScope.launch {
            val context = this@DeletedDataActivity
            repository.usage.deletedDataFc(context, collectedBy = context) {
                adapter.submitList(it)
            }
        }
    }
}
