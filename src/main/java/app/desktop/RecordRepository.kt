/*
 * Reads and writes records through the EntityHandler adapter, and wrapRecord turns each stored
 * Task into its model. The current record, stored under RecordKeys.storageKey, holds a list of
 * board links. findByInstId and collectLinked walk that list, resolving each link with
 * getEntityOrNull, and mapLinks feeds the results to a mapper that can stop the walk through a
 * shared BooleanHolder. saveRecord stamps and stores a record, and for supported models it then
 * runs deleteStaleRecords. That pass removes records and notes that no entity references, and it
 * works on the database handler directly, so it needs the executor thread and a current task.
 */
package app.desktop

import app.links.BoardState
import app.links.StoredBoard
import model.Task
import model.TransactionalEntity
import app.database.DatabaseTaskHandler
import app.database.NoteRecord
import app.dbtask.ModelStore
import app.entity.EntityHandler
import errors.Failures
import app.flag.BooleanHolder
import app.desktop.DesktopManager
import app.instrument.listener.InstrumentEventListener
import app.timer.TimerData
import app.timer.TimerEntity
import app.counter.CounterItem
import app.counter.CounterState
import app.model.DefaultTagSet
import app.board.RecordKeys
import app.model.ModelState
import app.model3.ConfigRequest
import app.model3.IntervalTimer
import app.rules.RuleSet
import app.rules.RuleViewModel
import app.timer4.StopwatchController
import settings.PairSetting
import settings.PairSettingNode
import settings.TextSetting
import settings.TextSettingNode
import app.log.AppLogger
import app.log.LogLevel
import data.query.Query
import app.storage.StorageContext
import com.google.android.gms.internal.measurement.q5_2
import cache.ResourceCache
import com.priteria.multitimer.app.ApplicationContext
import records.ConstantStrings
import records.RecordId
import records.RecordIdHolder as RecordObject
import records.RecordRef

class RecordRepository(@JvmField val adapter: EntityHandler) : ModelStore {

    /**
     * Every instrument model built by wrapRecord gets this listener as its observer. It is read
     * once from the application context when the repository is constructed.
     */
    val database: InstrumentEventListener =
            ((adapter.payload as StorageContext).context.applicationContext as ApplicationContext).instrumentListener

    /**
     * Walks a copy of the current record's board links and returns the first board whose boards
     * include instId. Links that don't resolve are skipped. The result is null when there is no
     * current record, no list or no match.
     */
    fun findByInstId(instId: RecordId): StoredBoard? {
        getCurrentRecord()?.primaryTags?.list?.let { linkedChartIds ->
            for (link in ArrayList<RecordRef>(linkedChartIds as List<RecordRef>)) {
                val entry = getEntityOrNull(link) as StoredBoard? ?: continue
                val entryRecordIds = entry.getBoards().map { it.recordId }
                if (instId in entryRecordIds) {
                    return entry
                }
            }
        }
        return null
    }

    /**
     * Wraps every id that adapter.fetchIds returns for the "pi9p" filter in a RecordRef, then maps
     * them all with a fresh stop flag.
     */
    fun <T> getAllLinks(itemMapper: (RecordObject, BooleanHolder) -> T): List<T> {
        val combinedLinks = ArrayList<RecordRef>()

        combinedLinks.addAll(adapter.fetchIds("pi9p")
                .map { RecordRef(it) }
        )

        val flag = BooleanHolder(false)
        return mapLinks(combinedLinks, flag, itemMapper)
    }

    /**
     * One flag is shared across all boards, so once the mapper sets it, the current board stops
     * and each later board returns empty from mapLinks. Example: boards A with 3 links and B with
     * 2, with the flag set while mapping A's second item, give 2 items.
     */
    fun <T> collectLinked(itemMapper: (RecordObject, BooleanHolder) -> T): List<T> {
        val charts = getCurrentRecord()?.primaryTags?.list as List<RecordRef>? ?: return emptyList()
        val linkedCharts = ArrayList<T>()
        val flag = BooleanHolder(false)
        for (link in ArrayList(charts)) {
            val chart = getEntityOrNull(link) as StoredBoard? ?: continue
            linkedCharts.addAll(mapLinks(chart.getBoards(), flag, itemMapper))
        }
        return linkedCharts
    }

    fun deleteStaleRecords() {
        // The id list is fetched once, and both group passes filter this same snapshot. Each pass
        // deletes any id whose entity count is zero.
        val allRecords = adapter.fetchIds(null)

        val chartGroupRecords = allRecords.filter {
            ConstantStrings.firstGroup.contains(it.getFirstPart())
        }
        for (recordId in chartGroupRecords) {
            if (adapter.countEntities(recordId) == 0) {
                adapter.deleteRecord(recordId)
            }
        }

        val instGroupRecords = allRecords.filter {
            ConstantStrings.secondGroup.contains(it.getFirstPart())
        }
        for (recordId in instGroupRecords) {
            if (adapter.countEntities(recordId) == 0) {
                adapter.deleteRecord(recordId)
            }
        }

        val handler = adapter.repository.payload as DatabaseTaskHandler
        // Checks that the code runs on the database task executor thread before it queries the DAO
        // directly for note ids.
        handler.taskQueue.checkExecutorThread()
        val noteIds = handler.dao.query(NoteRecord::class.java, Query(null, null, null)) as List<RecordId>
        for (stateId in noteIds) {
            if (adapter.countEntities(stateId) == 0) {
                // remove the unreferenced note from the store, its cache and the listeners
                val task = adapter.repository.payload as DatabaseTaskHandler
                task.taskQueue.checkExecutorThread()
                // The !! requires a current database task. Its hash code tags the verbose log
                // line.
                val dbTask = task.taskQueue.threadState.currentTask()!!
                val message = "delete($stateId)"
                AppLogger.log("DBTask", Integer.toHexString(dbTask.hashCode()), message, null, LogLevel.VERBOSE)
                val store = task.dao
                // The record is read before the delete so that it can be handed to cache.links
                // while the row still exists. Afterwards the note id maps to null in that cache's
                // map and in the soft resource cache.
                val record = store.findById(NoteRecord::class.java, stateId) as NoteRecord?
                val cache = task.tables
                (cache.links as q5_2).u(stateId, record)
                store.deleteById(NoteRecord::class.java, stateId)
                ((cache.links as q5_2).d as HashMap<RecordId, Any?>).put(stateId, null)
                ((adapter.payload as StorageContext).cache.sink as ResourceCache).putSoft(stateId, null)
            }
        }
    }

    fun getCurrentRecord(): DefaultTagSet? {
        // The result is null when nothing is stored under RecordKeys.storageKey.
        return adapter.getEntity(RecordKeys.storageKey)?.wrapRecord() as DefaultTagSet?
    }

    fun getEntityOrNull(link: RecordRef): RecordObject? {
        // A link that already carries its source is returned as it is, with no lookup. Otherwise
        // the id is looked up and wrapped, giving null when nothing is stored under it.
        return link.source ?: adapter.getEntity(link.recordId)?.wrapRecord()
    }

    /**
     * resolveLink, resolveLinkRecord and findRecord are plain aliases of the lookups they call.
     */
    fun resolveLink(link: RecordRef) = getEntityOrNull(link)

    fun resolveLinkRecord(link: RecordRef) = getEntityOrNull(link)

    fun resolveRecord(recordId: RecordId): RecordObject? {
        return adapter.getEntity(recordId)?.wrapRecord()
    }

    fun findRecord(recordId: RecordId) = resolveRecord(recordId)

    fun saveRecord(obj: RecordObject) {
        // The cast requires every saved record to be a TransactionalEntity. The entity's timestamp
        // is set to the current time in milliseconds before the save, and onActivate runs after
        // it.
        obj as TransactionalEntity
        obj.entity.timestamp = System.currentTimeMillis()
        adapter.saveEntity(obj.entity)
        obj.onActivate()

        // When the id's first part is a supported model, each save triggers a full
        // deleteStaleRecords pass over all stored ids.
        val shouldCleanup = isSupportedModel(obj.recordId.getFirstPart())
        if (shouldCleanup) {
            deleteStaleRecords()
        }
    }

    fun Task.wrapRecord(): RecordObject {
        // Each stored entity is wrapped in the model of its type. Instruments get the instrument
        // listener as their event bus, while boards, the desktop's own record and the settings
        // don't. Any other task type goes to Failures.unexpected with its class.
        val result: RecordObject = when (this) {
            is BoardState -> StoredBoard(this)
            is ModelState -> DefaultTagSet(this)
            is timer.TimerState -> timer.TimerController(this).apply {
                observer = database
            }
            is app.timer2.TimerState -> app.timer2.TimerController(this).apply {
                observer = database
            }
            is timer2.ResultCallback -> timer2.TimerController(this).apply {
                observer = database
            }
            is app.timer3.TimerState -> app.timer3.TimerController(this).apply {
                observer = database
            }
            is app.timer4.TimerState -> StopwatchController(this).apply {
                observer = database
            }
            is ConfigRequest -> IntervalTimer(this).apply {
                observer = database
            }
            is CounterState -> CounterItem(this).apply {
                observer = database
            }
            is TimerData -> TimerEntity(this).apply {
                observer = database
            }
            is RuleSet -> RuleViewModel(this).apply {
                observer = database
            }
            is PairSetting -> PairSettingNode(this)
            is TextSetting -> TextSettingNode(this)
            is app.pagestate.PageSnapshot -> app.pagestate.PageWrapper(this)
            else -> Failures.unexpected(javaClass, "wqr9")
        }
        return result
    }

    fun <T> mapLinks(
            links: List<RecordRef>, stopFlag: BooleanHolder, itemMapper: (RecordObject, BooleanHolder) -> T): List<T> {
        // A flag already set by an earlier call yields an empty list at once.
        if (stopFlag.value == true) {
            return emptyList()
        }

        val list = ArrayList<T>()
        for (link in links) {
            // Unresolved links are skipped without calling the mapper. The mapper may set the
            // flag, in which case the item it returned is kept and the loop ends. Example: with
            // links a, b and c, setting the flag while mapping b gives two items.
            val item = getEntityOrNull(link) ?: continue
            list.add(itemMapper(item, stopFlag))
            if (stopFlag.value == true) {
                break
            }
        }
        return list
    }

    companion object {
        @JvmStatic
        fun isSupportedModel(model: String): Boolean {
            if (model == "q3mr") {
                return true
            }
            if (model in ConstantStrings.firstGroup) {
                return true
            }
            return false
        }
    }
}
