/*
 * Shows a timer's history rows and reloads whenever its instrument is set or the view refreshes.
 * loadHistory tries three sources in turn: the instrument's in-memory events, then the items of
 * the first rule on its entity, and finally an asynchronous query for the latest stored record.
 * The first non-empty result is converted to ResultEvent rows and handed to a single
 * DispatchLambda callback. Dates and times use the default locale's medium formats.
 */
package app.ui.panel

import android.content.Context
import android.widget.TableLayout
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import app.schedule.EventModel
import app.schedule.EventData
import app.model4.Entity
import events.Instance
import registry.EnumRegistry
import timer.model.TimerEvent
import app.dispatch2.DispatchLambda
import app.callbacks.LoadResultCallback
import model.TransactionalEntity
import app.prefs.EventKeys
import data.query.Conditions
import data.query.Query
import data.query.SortOrder
import data.query.SqlExpression
import app.desktop.RecordAction
import java.text.DateFormat

class HistoryPanel(
    context: Context
) : InstrumentObserverView(context) {

    val table: TableLayout

    var records = listOf<ResultEvent>()

    val dateFormat =
        DateFormat.getDateInstance(
            DateFormat.MEDIUM
        )

    val timeFormat =
        DateFormat.getTimeInstance(
            DateFormat.MEDIUM
        )

    init {
        inflate(context, R.layout.scene_single_panel_history, this)

        table = findViewById(R.id.table)
    }

    /**
     * Keeps the input order and builds one ResultEvent per TimerEvent from its name, details,
     * result and date.
     */
    fun toRows(
        events: List<TimerEvent>
    ) = events.map {
        ResultEvent(
            it.name,
            it.details,
            it.result,
            it.date
        )
    }

    override fun onRefresh() {
        loadHistory()
    }

    fun loadHistory() {
        val onLoad =
            DispatchLambda(
                30,
                this
            )

        val timer = getInstrument()

        // With no instrument the callback still fires, with null, and no lookup runs.
        if (timer == null) {
            onLoad.invoke(null)
            return
        }

        val events =
            (timer as EventModel)
                .getEvents()

        if (events.isNotEmpty()) {
            onLoad.invoke(
                toRows(events as List<TimerEvent>)
            )

            return
        }

        val timerData = timer.entity as EventData

        // Only the first rule is read. A null or empty rules list, or a first rule whose items are
        // null, leaves this null, and loading falls through to the query.
        val timerEvents =
            timerData.rules.orEmpty()

                .firstOrNull()

                ?.let { (it as Entity).items as List<TimerEvent>? }

        if (!timerEvents.isNullOrEmpty()) {
            onLoad.invoke(
                toRows(timerEvents)
            )

            return
        }

        // nothing cached in memory: query the latest stored record of this timer
        val entityId =
            EnumRegistry.createRecordId(
                "f6im",
                (timer as TransactionalEntity)
                    .entity
                    .id
            )

        // The RecordAction result is cast to SqlExpression and becomes the filter for the query.
        val config =
            RecordAction(
                entityId,
                12
            ).invoke(
                Conditions()
            ) as SqlExpression

        // The query sorts on the stop-event key and takes "1" as its third argument. Results come
        // back on the main looper through LoadResultCallback, which wraps the same onLoad
        // callback.
        val query =
            Query(

                config,

                SortOrder(
                    EventKeys.stopEvent
                ),

                1.toString()
            )

        (context.applicationContext as ApplicationContext)
            .historyManager
            .get()
            .observe(
                DispatchLambda(
                    6,
                    query
                ),

                context.mainLooper,

                LoadResultCallback(
                    onLoad,
                    this
                )
            )
    }

    override fun setInstrument(inst: Instance) {
        super.setInstrument(inst)

        loadHistory()
    }

    companion object {
        const val defaultMode = 0
    }
}
