package app.dispatch2

import android.os.Handler
import com.google.android.gms.internal.measurement.q5_2
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.base.view.DurationPickerView
import com.priteria.multitimer.use.ui.base.view.StartDatePickerView1
import com.priteria.multitimer.use.ui.base.view.StartDatePickerView2
import com.priteria.multitimer.use.ui.base.view.StartTimePickerView
import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity
import com.priteria.multitimer.use.ui.insteditor.base.props.EditDurationPropertyView
import com.priteria.multitimer.use.ui.insteditor.interval.MTIntervalTimerEntryActivity
import sync.BoardDraft
import sync.BoardDraft as BoardQuery
import app.board3.BoardView
import app.channels.ChannelSetup
import color.ColorPalette
import app.columns.BoardColumns
import app.contract.Keyed
import app.defaults.TimerDefaults
import app.desktop.RecordRepository
import app.duration.Duration
import app.duration.DurationFormat
import app.datastore.DeferredAction
import app.editor3.IntervalNode
import app.editor3.TimerSettings
import app.entity.EntityHandler
import app.filter.RecordFilter
import app.flag.BooleanHolder
import app.groups.GroupRecord
import app.history2.AmountSessionsFragment
import app.history2.GroupsFragment
import app.history2.HistoryInstrumentsFragment
import app.history2.HistoryItemHolder
import app.history2.HistoryListFragment
import app.history2.PointSessionsFragment
import app.history2.TimeSessionsFragment
import app.history2.TimeSessionsFragment2
import app.icons.IconCache
import app.instrument.Box
import app.instrument.Editor
import app.billing3.MarketResult
import app.billing3.PurchaseManager
import app.billing3.SuccessResult
import model.Task
import app.model.EntityEditor
import app.pages.PageRecord
import app.pagestate.PageSnapshot
import app.pagestate.PageWrapper
import settings.PairSetting
import settings.PairSettingNode
import app.board3.PointerTracker
import app.prefs.StopKeys
import app.progress.GroupConstants
import app.props.MutableResourceMap
import app.query.QueryFilter
import records.CollectionOperation
import records.RecordId
import records.RecordIdHolder
import records.VersionNumber
import records.RecordOperation
import records.RecordRef
import app.rules.RuleViewModel
import app.rules.RuleSet
import analytics.AnalyticsConfig
import app.screen.BoardScreen
import app.sound.Sound
import app.sql.InCondition
import app.sql.WhereScope
import app.model.ModelState
import app.storage.StorageContext
import app.store.InstrumentStore
import app.sound2.TypedPayload
import app.outline.Chapter
import app.timer.editor.ItemListController
import app.timer3.TimerController
import app.timer3.TimerState
import app.tree.TreeNavigator
import app.workspace.Workspace
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda

/**
 * Shared implementation of several single-argument callbacks; [caseIndex] selects the one that runs
 * and [captured] holds the value it was created with.
 */
class DispatchLambda(val caseIndex: Int, val captured: Any?) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Each case has its own return value. Side-effect cases return Unit, case 1 returns a Boolean,
     * and cases 3, 4, 13, 16, 28 and else return what they build.
     */
    override fun invoke(receiver: Any?): Any? = when (caseIndex) {
        0 -> {
            // Failed is recorded only for a non-null error. The file entry below is released on
            // success and on failure alike.
            val error = receiver as Throwable?
            if (error != null) {
                (captured as StateHolder).state.update(Failed(error))
            }
            val holder = captured as StateHolder
            // openFiles is shared through StateHolder, so it is changed only under the shared
            // fileLock.
            synchronized(StateHolder.fileLock) {
                StateHolder.openFiles.remove(holder.dataFile().absolutePath)
            }
            Unit
        }
        1 -> {
            val repo = receiver as RecordRepository
            val root = (repo.tree.navigator as TreeNavigator).mCurrentNode
            // The current tree node is added whether or not seeding happens.
            repo.add(root)
            // Seeding runs only when no workspace exists yet. The result is TRUE when a workspace
            // was seeded and FALSE when one already existed.
            if (repo.findWorkspace() == null) {
                val handle = captured as q5_2
                val config = handle.d as AnalyticsConfig
                val id = Workspace.idGenerator.next()
                val sub = StorageContext(ModelState())
                (sub.data as ModelState).id = id
                val box = sub.boards
                val dash = Editor(Box())
                val strings = config.context
                val dashTitle = strings.getString(R.string.ugv6)
                dash.edit(DeferredAction(dash, 2, dashTitle))
                // List order is the order the items get on the dashboard.
                val seeds = listOf(
                    config.buildRequest(Duration(1, TimeUnit.MINUTES), 0, R.string.c1rg, R.drawable.icons8_dumbbell),
                    config.buildRequest(Duration(30, TimeUnit.SECONDS), 1, R.string.qc3d, R.drawable.icons8_beach),
                    config.buildRequest(Duration(30, TimeUnit.MINUTES), 3, R.string.nm3i, R.drawable.icons8_bar),
                    config.buildRequest(Duration(5, TimeUnit.MINUTES), 2, R.string.y9jt, R.drawable.icons8_tea_cup),
                    config.buildRequest(Duration(45, TimeUnit.MINUTES), 4, R.string.vc4a, R.drawable.icons8_washing_machine),
                )
                val tagged = MutableResourceMap(1).apply {
                    put(GroupConstants.color, ColorPalette.randomColor(strings, 5))
                    put(GroupConstants.title, strings.getString(R.string.he0j))
                    put(GroupConstants.icon, IconCache.cacheIcon(strings, R.drawable.icons8_time))
                    put(GroupConstants.alert, config.getFreeQuotaSmall())
                }
                // Defaults are applied first and the tagged map second, so the tagged values are
                // the last ones set.
                val timer = TimerController(TimerState()).apply {
                    val defaults = (strings.applicationContext as ApplicationContext).defaults.get() as TimerDefaults
                    applyDefaults(defaults)
                    applyProperties(tagged)
                }
                // Five seeds plus the tagged timer give six refs; the timer comes last.
                val refs = (seeds + timer).map { RecordRef(it) }
                dash.itemsEditor().replace(refs)
                box.perform(RecordOperation(dash, 0))
                val extras = sub.extras
                val pair: EntityEditor = PairSettingNode(PairSetting())
                // Each field is set in its own begin/end edit round.
                pair.beginEdit()
                (pair.data as PairSetting).code = "n1qb"
                pair.endEdit()
                val label = strings.getString(R.string.ij6e)
                pair.beginEdit()
                (pair.data as PairSetting).title = label
                pair.endEdit()
                extras.perform(CollectionOperation(0, listOf(pair)))
                // An existing primary page is reused; a new one with the primary sound is built
                // only when none is set.
                var firstPage: PageRecord? = config.primaryPage
                if (firstPage == null) {
                    val sound = Sound.primary
                    val page = PageWrapper(PageSnapshot())
                    page.edit(DeferredAction(page, 11, sound.id))
                    page.edit(DeferredAction(page, 12, sound))
                    firstPage = page
                }
                // A page that is already set is never overwritten.
                if (config.primaryPage == null) config.primaryPage = firstPage
                // The workspace references the first page before it is added to the repository.
                sub.edit(DeferredAction(sub, 3, RecordRef(firstPage)))
                repo.add(sub)
                val cfg2 = handle.d as AnalyticsConfig
                var secondPage: PageRecord? = cfg2.secondaryPage
                if (secondPage == null) {
                    val sound = Sound.secondary
                    val page = PageWrapper(PageSnapshot())
                    page.edit(DeferredAction(page, 11, sound.id))
                    page.edit(DeferredAction(page, 12, sound))
                    secondPage = page
                }
                if (cfg2.secondaryPage == null) cfg2.secondaryPage = secondPage
                // The second page is added to the repository on its own, next to the workspace.
                repo.add(secondPage)
                java.lang.Boolean.TRUE
            } else {
                java.lang.Boolean.FALSE
            }
        }
        19 -> {
            val node = receiver as IntervalNode
            // Nodes whose value is not TimerSettings are left unchanged.
            val settings = node.value as? TimerSettings
            if (settings != null) {
                settings.format = captured as DurationFormat
            }
            Unit
        }
        20 -> {
            val index = (receiver as Number).toInt()
            val activity = captured as MTIntervalTimerEntryActivity
            activity.mRepeatsView.setValue(index, true)
            Unit
        }
        3 -> {
            val entity = receiver as Task
            val store = captured as InstrumentStore
            store.convert(entity)
        }
        // 22 goes to HistoryInstrumentsFragment; 27 falls to the default branch in onError.
        27, 22 -> {
            onError(receiver as Error?)
            Unit
        }
        2 -> {
            onBoardsUpdated(receiver as List<Any?>)
            Unit
        }
        4 -> {
            val order = receiver as Keyed
            val h = captured as EntityHandler
            h.handle(order)
        }
        23 -> {
            onError(receiver as Error?)
            Unit
        }
        5 -> {
            val result = receiver as MarketResult
            if (result is SuccessResult<*>) {
                (captured as PurchaseManager).onItemsLoaded(result.value as List<*>)
            }
            Unit
        }
        6 -> resolveItems(receiver as RecordRepository)
        7 -> {
            onBoardsUpdated(receiver as List<Any?>)
            Unit
        }
        // Case 17 also uses onValueChanged and takes its default branch.
        10, 11, 12 -> {
            onValueChanged(receiver as DurationPickerView)
            Unit
        }
        28 -> {
            // The receiver is only type-checked. The condition matches board ids against the
            // values of the captured StopKeys ids.
            receiver as WhereScope
            val property = BoardColumns.id
            val ids = (captured as StopKeys).boardIds
            val mapped = ids.map { it.value }
            InCondition(property, mapped)
        }
        // Case 6 queries by channel; case 9 filters the workspace boards.
        9 -> resolveItems(receiver as RecordRepository)
        13 -> {
            val ref = receiver as RecordRef
            val repo = captured as RecordRepository
            val record = repo.find(ref)
            // This throws when the ref is not found or does not point to a GroupRecord.
            record!! as GroupRecord
        }
        26 -> {
            val holder = receiver as HistoryItemHolder
            val fragment = captured as HistoryListFragment
            fragment.openItem(fragment.entries[holder.position()])
            Unit
        }
        17 -> {
            onValueChanged(receiver as DurationPickerView)
            Unit
        }
        // The source group is added first. Links are then grouped by target key, so each target
        // record is opened once. For example, two links to board A and one to board B open A once,
        // append two items to it, and add two records.
        14 -> {
            val r = receiver as RecordRepository
            val view = captured as BoardView
            val source = view.group!!
            r.add(source)
            val grouped = HashMap<Any?, GroupRecord>()
            for (link in view.links) {
                var record = grouped[link.target.key]
                val boardRef = link.target
                // A target seen earlier reuses its open record, keeping items appended by earlier
                // links.
                if (record == null) {
                    record = r.openForEdit(boardRef)!! as GroupRecord
                }
                val current = record as Editor
                val updated = current.items() + link.item
                current.itemsEditor().replace(updated)
                grouped[boardRef.key] = record
            }
            for (value in grouped.values) {
                r.add(value)
            }
            Unit
        }
        21 -> {
            onError(receiver as Error?)
            Unit
        }
        18 -> {
            val chapter = receiver as Chapter
            val ctrl = captured as ItemListController
            // The new chapter is merged and re-sorted, and a fresh ArrayList is stored. The
            // adapter, views and listener are told only after that.
            val sorted = (ctrl.chapters + chapter).sortedWith(ItemListController.comparator)
            ctrl.chapters = ArrayList(sorted)
            ctrl.adapter.refresh()
            ctrl.updateViews()
            val listener = ctrl.listener
            if (listener != null) {
                listener.onChaptersChanged(ctrl.owner)
            }
            Unit
        }
        16 -> {
            val count = (receiver as Number).toInt()
            val activity = captured as AlertActivity
            // 0 and Int.MAX_VALUE have their own strings. Any other count picks a plural form and
            // is also its format argument, e.g. 3 gives the form for 3 filled with 3.
            when (count) {
                0 -> activity.getString(R.string.bx1i)
                Int.MAX_VALUE -> activity.getString(R.string.pu5m)
                else -> activity.resources.getQuantityString(R.plurals.rai2, count, count)
            }
        }
        24 -> {
            onError(receiver as Error?)
            Unit
        }
        25 -> {
            onError(receiver as Error?)
            Unit
        }
        8 -> {
            val query = receiver as BoardQuery
            query.lastUpdated = captured as VersionNumber
            Unit
        }
        15 -> {
            val tracker = receiver as PointerTracker
            val screen = captured as BoardScreen
            (screen.listener as BoardView).select(tracker.target)
            Unit
        }
        else -> {
            // Case 29, a CSV payload's cell: wraps the text in double quotes, e.g. abc becomes
            // "abc". Empty text stays empty rather than becoming a pair of quotes.
            val text = receiver as String
            captured as TypedPayload
            if (text.isEmpty()) "" else "\"" + text + "\""
        }
    }

    /**
     * With no workspace, or a workspace without boards, the result is an empty list.
     */
    fun resolveItems(repo: RecordRepository): List<*> {
        when (caseIndex) {
            6 -> {
                val target = captured as ChannelSetup
                return repo.query(QueryFilter(1, target))
            }
            else -> {
                val filter = RecordFilter(repo, 1, captured as Function2<*, *, *>)
                val workspace = repo.findWorkspace()
                if (workspace != null) {
                    val boards = (workspace as StorageContext).boards
                    if (boards != null) {
                        // The boards are copied into a new list before filtering.
                        return repo.filterRecords(ArrayList(boards.items()), BooleanHolder(false), filter)
                    }
                }
                return emptyList<Any?>()
            }
        }
    }

    /**
     * In cases 10 and 12, a null picker value removes key 0 instead of storing null.
     */
    fun onValueChanged(view: DurationPickerView) {
        when (caseIndex) {
            10 -> {
                val holder = captured as StartDatePickerView1
                val node = view.value
                if (node == null) holder.savedValues.remove(0) else holder.savedValues[0] = node
            }
            11 -> {
                val holder = captured as StartDatePickerView2
                holder.saveValue(0, view.value)
            }
            12 -> {
                val holder = captured as StartTimePickerView
                val node = view.value
                if (node == null) holder.savedValues.remove(0) else holder.savedValues[0] = node
            }
            else -> {
                val host = captured as EditDurationPropertyView
                // Changes are ignored unless the host has notifyOnChange set. The value is read
                // from the host's own picker, not from the view passed in.
                if (host.notifyOnChange) {
                    host.setDuration(host.mPickerView.value)
                }
            }
        }
    }

    /**
     * A null error means nothing to report. Otherwise loading is finished before the error is
     * shown.
     */
    fun onError(it: Error?) {
        when (caseIndex) {
            21 -> {
                if (it == null) return
                val fragment = captured as TimeSessionsFragment
                fragment.finishLoading()
                fragment.showWriteError(it)
            }
            22 -> {
                if (it == null) return
                val fragment = captured as HistoryInstrumentsFragment
                fragment.finishLoading()
                fragment.showWriteError(it)
            }
            23 -> {
                if (it == null) return
                val fragment = captured as PointSessionsFragment
                fragment.finishLoading()
                fragment.showWriteError(it)
            }
            24 -> {
                if (it == null) return
                val fragment = captured as AmountSessionsFragment
                fragment.finishLoading()
                fragment.showWriteError(it)
            }
            25 -> {
                if (it == null) return
                val fragment = captured as GroupsFragment
                fragment.finishLoading()
                fragment.showWriteError(it)
            }
            else -> {
                if (it == null) return
                val fragment = captured as TimeSessionsFragment2
                fragment.finishLoading()
                fragment.showWriteError(it)
            }
        }
    }

    /**
     * Case 2 replaces the sections. The default branch schedules work for each enabled board.
     */
    fun onBoardsUpdated(updatedBoards: List<Any?>) {
        when (caseIndex) {
            2 -> {
                val owner = captured as RuleViewModel
                val ctrl = owner.data as RuleSet
                ctrl.sections = updatedBoards
            }
            else -> {
                val draft = captured as BoardDraft
                val context = draft.context
                // An empty update skips the application lookup.
                val ids = if (updatedBoards.isEmpty()) emptyList() else {
                    val boards = (context.applicationContext as ApplicationContext).boards()
                    updatedBoards.filter {
                        boards.boardStore.stateOf(it as RecordId).enabled
                    }
                }
                for (id in ids) {
                    val boardId = id as RecordId
                    val hidden = draft.hidden
                    // A board not yet counted starts at 1, and each later update for it adds 1.
                    hidden[boardId] = (hidden[boardId] ?: 0) + 1
                    val count = hidden[boardId]
                    // The current count goes to a task posted to the main looper 300 ms later.
                    val ticket = androidx.emoji2.text.m_2(count, draft, boardId, 4)
                    Handler(context.mainLooper).postDelayed(ticket, 300L)
                }
            }
        }
    }
}
