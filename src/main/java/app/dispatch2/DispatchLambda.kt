/*
 * Routes many one-argument callbacks through a single class: each instance pairs a case number
 * with one captured object, and invoke picks the branch by that number, casting both the argument
 * and the captured object to the types that branch expects. Several branches hand off to
 * resolveItems, onValueChanged, onError or onBoardsUpdated, which switch on the same number again,
 * so a case number must reach the helper branch meant for it. The branches cover icon search
 * results, seeding a first workspace, board and history updates, picker changes, error reloads and
 * query building. Pairing a number with the wrong captured type fails with a ClassCastException at
 * the first cast.
 */
package app.dispatch2

import android.os.Handler
import android.view.View
import app.entity.TaskRunner
import app.icon.IconItem
import app.icon.Icons8IconItem
import app.icons8.Icons8Source
import app.iconsearch.SearchSuccess
import com.priteria.multitimer.use.ui.scene.icon.IconsActivity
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
import sync.BoardSyncListener as BoardDraft
import sync.BoardDraft as BoardQuery
import color.ColorPalette
import app.contract.Keyed
import app.desktop.RecordSnapshot as TimerDefaults
import app.desktop.RecordStateLoader
import app.desktop.RecordRepository
import app.duration.Duration
import app.duration.DurationFormat
import app.datastore.DeferredAction
import app.editor3.IntervalNode
import app.editor3.TimerSettings
import app.entity.EntityHandler
import app.flag.BooleanHolder
import app.links.StoredBoard as GroupRecord
import app.history2.AmountSessionsFragment
import app.history2.GroupsFragment
import app.history2.HistoryInstrumentsFragment
import recycler.ItemHolder as HistoryItemHolder
import app.history2.AbstractHistoryListFragment as HistoryListFragment
import app.history2.PointSessionsFragment
import app.history2.TimeSessionsFragment
import app.history2.TimeSessionsFragment2
import app.icons.IconCache
import app.links.BoardState as Box
import app.links.StoredBoard as Editor
import app.billing3.MarketResult
import app.billing3.PurchaseManager
import app.billing3.SuccessResult
import model.Task
import model.TransactionalEntity as EntityEditor
import app.model.DefaultTagSet
import app.events.ScheduleListener as PageRecord
import app.pagestate.PageSnapshot
import app.pagestate.PageWrapper
import settings.PairSetting
import settings.PairSettingNode
import app.prefs.StopKeys
import app.progress.GroupConstants
import cache.ResourceCache as MutableResourceMap
import app.history.ItemListEntry
import data.query.Query
import records.CollectionOperation
import records.RecordId
import records.RecordIdHolder
import records.VersionNumber
import records.RecordOperation
import records.RecordRef
import app.rules.RuleViewModel
import app.rules.RuleSet
import automation.ColoredGroup
import analytics.AnalyticsConfig
import app.sound.AlarmSound as Sound
import data.query.OrCondition as InCondition
import data.query.Conditions as WhereScope
import app.model.ModelState
import app.storage.StorageContext
import app.store.InstrumentStore
import app.sound2.TypedPayload
import app.timer3.TimerController
import app.timer3.TimerState
import app.workspace.Workspace
import app.board2.BoardView2 as BoardView
import app.board2.LinkPair
import app.board3.PointerTracker
import app.events2.TimerController as BoardScreen
import app.links.GeometryLinkList
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda

/**
 * Shared implementation of several single-argument callbacks; [caseIndex] selects the one that runs
 * and [captured] holds the value it was created with.
 */
class DispatchLambda(val caseIndex: Int, val captured: Any?) : Lambda<Any?>(1), (Any?) -> Any?, functions.Consumer<Any?> {

    /**
     * Returns Unit for most cases; 1 returns a Boolean, while 3, 4, 6, 9, 13, 16 and 28 return
     * what their branch builds, and any number not listed falls to the final branch, which expects
     * a String argument.
     */
    override fun invoke(receiver: Any?): Any? = when (caseIndex) {
        0 -> {
            // The icon search's reply (SearchSuccess) or failure (SearchFailure): the progress bar
            // goes away, and the icons found are shown after the "all icons" item.
            val activity = captured as IconsActivity
            // Hidden before the branch, so success and failure both remove it; INVISIBLE keeps the
            // bar's layout space.
            activity.mProgressBar.visibility = View.INVISIBLE
            if (receiver is SearchSuccess) {
                // A null icon list in the response gives null to showIcons; otherwise each icon
                // becomes an Icons8IconItem, in response order, sharing the activity's queue.
                val icons = receiver.response.icons?.mapTo(ArrayList<IconItem>()) {
                    Icons8IconItem(activity.mQueue, Icons8Source(it.id, it.commonName, it.platform))
                }
                activity.showIcons(icons)
            } else {
                // Any reply that is not a SearchSuccess lands here and runs a TaskRunner on the
                // activity with 20 and a null third argument, and no icons are shown.
                TaskRunner(activity, 20, null).run()
            }
            Unit
        }
        1 -> {
            // Case 1 saves the storage context's current node, then builds and stores a starting
            // workspace only when the repository has no current record, returning TRUE; with a
            // current record it returns FALSE and creates nothing.
            val repo = receiver as RecordRepository
            val root = (repo.adapter.payload as StorageContext).currentNode
            // Saved before the check, so the node is written in both outcomes.
            repo.saveRecord(root)
            if (repo.getCurrentRecord() == null) {
                val handle = captured as q5_2
                val config = handle.d as AnalyticsConfig
                // The new workspace gets a fresh id from the shared generator, written into its
                // ModelState.
                val id = Workspace.idGenerator.next()
                val sub = DefaultTagSet(ModelState())
                (sub.entity as ModelState).id = id
                val box = sub.primaryTags
                val dash = Editor(Box())
                val strings = config.context
                val dashTitle = strings.getString(R.string.ugv6)
                // The board receives the localized string through action 2 of DeferredAction.
                dash.execute(DeferredAction(dash, 2, dashTitle))
                // Five starter instruments of 1 min, 30 s, 30 min, 5 min and 45 min, each with a
                // string and an icon; the second argument runs 0, 1, 3, 2, 4, so it does not
                // follow list order.
                val seeds = listOf(
                    config.buildRequest(Duration(1, TimeUnit.MINUTES), 0, R.string.c1rg, R.drawable.icons8_dumbbell),
                    config.buildRequest(Duration(30, TimeUnit.SECONDS), 1, R.string.qc3d, R.drawable.icons8_beach),
                    config.buildRequest(Duration(30, TimeUnit.MINUTES), 3, R.string.nm3i, R.drawable.icons8_bar),
                    config.buildRequest(Duration(5, TimeUnit.MINUTES), 2, R.string.y9jt, R.drawable.icons8_tea_cup),
                    config.buildRequest(Duration(45, TimeUnit.MINUTES), 4, R.string.vc4a, R.drawable.icons8_washing_machine),
                )
                // Settings for the extra timer: palette colour 5, a localized name, a cached icon,
                // and the analytics client under the done-group key.
                val tagged = MutableResourceMap(1).apply {
                    put(GroupConstants.colorKey, ColorPalette.colorAt(strings, 5))
                    put(GroupConstants.nameKey, strings.getString(R.string.he0j))
                    put(GroupConstants.iconKey, IconCache.cacheIcon(strings, R.drawable.icons8_time))
                    put(GroupConstants.doneGroup, config.getAnalyticsClient())
                }
                // The timer takes the repository's stored defaults first and the map above second,
                // so the map's entries are applied over those defaults.
                val timer = TimerController(TimerState()).apply {
                    val defaults = RecordStateLoader.INSTANCE.invoke(repo) as TimerDefaults
                    applyDefaults(defaults)
                    applyChanges(tagged)
                }
                // The board lists the five seeds followed by the timer, so the timer is the sixth
                // and last link.
                val refs = (seeds + timer).map { RecordRef(it) }
                dash.map.setItems(refs)
                // The board enters the workspace's primary collection through operation 0.
                box.modify(RecordOperation(dash, 0))
                val extras = sub.secondaryTags
                val pair: EntityEditor = PairSettingNode(PairSetting())
                // Each write to the pair's entity is wrapped in acquire and release; the first
                // value is a fixed key and the second a localized label.
                pair.acquire()
                (pair.entity as PairSetting).first = "n1qb"
                pair.release()
                val label = strings.getString(R.string.ij6e)
                pair.acquire()
                (pair.entity as PairSetting).second = label
                pair.release()
                // The pair goes into the workspace's secondary collection as a one-item list.
                extras.modify(CollectionOperation(0, listOf(pair)))
                // A page already on the config is reused; only when it is missing is a new one
                // built, with the alarm sound's title as action 11 and the sound itself as action
                // 12.
                var firstPage: PageRecord? = config.primaryStore
                if (firstPage == null) {
                    val sound = Sound.ALARM
                    val page = PageWrapper(PageSnapshot())
                    page.execute(DeferredAction(page, 11, sound.title))
                    page.execute(DeferredAction(page, 12, sound))
                    firstPage = page
                }
                // Written back only if still unset, so an existing page is not replaced.
                if (config.primaryStore == null) config.primaryStore = firstPage
                // The workspace is linked to the first page by action 3.
                sub.execute(DeferredAction(sub, 3, RecordRef(firstPage)))
                repo.saveRecord(sub)
                // The first board, its instruments and the setting are stored after the workspace
                // that links them.
                repo.saveRecord(dash)
                (seeds + timer).forEach { repo.saveRecord(it) }
                // Saved through its RecordIdHolder type.
                repo.saveRecord(pair as RecordIdHolder)
                // The second page follows the same reuse-or-build steps with the short alarm
                // sound, and it is saved below.
                val cfg2 = handle.d as AnalyticsConfig
                var secondPage: PageRecord? = cfg2.secondaryStore
                if (secondPage == null) {
                    val sound = Sound.SHORT_ALARM
                    val page = PageWrapper(PageSnapshot())
                    page.execute(DeferredAction(page, 11, sound.title))
                    page.execute(DeferredAction(page, 12, sound))
                    secondPage = page
                }
                if (cfg2.secondaryStore == null) cfg2.secondaryStore = secondPage
                repo.saveRecord(secondPage)
                // TRUE tells the caller that a starting workspace was created.
                java.lang.Boolean.TRUE
            } else {
                java.lang.Boolean.FALSE
            }
        }
        // Sets the captured alarm format only when the node holds TimerSettings; any other value
        // is left alone.
        19 -> {
            val node = receiver as IntervalNode
            val settings = node.value as? TimerSettings
            if (settings != null) {
                settings.alarm = captured as DurationFormat
            }
            Unit
        }
        20 -> {
            // A non-integer number is truncated by toInt before it is passed to setValue with
            // true.
            val index = (receiver as Number).toInt()
            val activity = captured as MTIntervalTimerEntryActivity
            activity.repeatsView.setValue(index, true)
            Unit
        }
        3 -> {
            // Returns whatever the captured store's convert gives for the task.
            val entity = receiver as Task
            val store = captured as InstrumentStore
            store.convert(entity)
        }
        // 22 reaches HistoryInstrumentsFragment in onError; 27 has no branch there and falls to
        // its else, TimeSessionsFragment2.
        27, 22 -> {
            onError(receiver as Error?)
            Unit
        }
        2 -> {
            // Case 2 goes to the rules branch of onBoardsUpdated; case 7 goes to its else branch.
            onBoardsUpdated(receiver as List<Any?>)
            Unit
        }
        4 -> {
            val order = receiver as Keyed
            val h = captured as EntityHandler
            // The handler's return value is this case's result.
            h.handle(order)
        }
        23 -> {
            // Reaches PointSessionsFragment in onError.
            onError(receiver as Error?)
            Unit
        }
        5 -> {
            val result = receiver as MarketResult
            // Only a SuccessResult passes its list to the purchase manager; other results are
            // dropped without notice.
            if (result is SuccessResult) {
                (captured as PurchaseManager).onItemsLoaded(result.value as List<*>)
            }
            Unit
        }
        // Case 6 is the history panel's query of a timer's latest stored session; its events are
        // the event list stored under the session's id.
        6 -> {
            val store = receiver as InstrumentStore
            // Loads with the captured query and an identity mapping; only the first result is
            // used, and no session or no stored entry gives an empty list.
            val sessions = store.adapter.load(app.timer.mode.TrackerType::class.java, captured as Query) { it }
            val session = sessions.firstOrNull() as Task?
            val list = session?.let { store.adapter.getEntity(registry.EnumRegistry.createRecordId("p5kw", it.id)) }
            (list as ItemListEntry?)?.items ?: emptyList<Any?>()
        }
        // Cases 30 and 31 were 5 and 2 of the panel's and the board's own callback class, numbers
        // this hub gives to billing and rules.
        30 -> {
            // The history panel's rows (null: none), under the date of each day they fall on.
            val panel = captured as app.ui.panel.HistoryPanel
            // A null row list becomes empty, so the table is cleared and left empty.
            panel.records = (receiver as List<app.ui.panel.ResultEvent>?) ?: emptyList()
            // Cleared first so that repeated calls don't stack rows from earlier lists.
            panel.table.removeAllViews()
            // Tracks the last date heading; a heading row is added only when a row's formatted
            // date differs from the one before, e.g. rows at 09:00 and 17:00 on one day, then
            // 08:00 the next, give heading, row, row, heading, row.
            var day: String? = null
            for (row in panel.records) {
                val date = panel.dateFormat.format(row.date)
                if (date != day) {
                    day = date
                    panel.table.addView(android.widget.TableRow(panel.context).apply {
                        addView(android.widget.TextView(context).apply { text = date })
                    })
                }
                panel.table.addView(android.widget.TableRow(panel.context).apply {
                    addView(android.widget.TextView(context).apply { text = panel.timeFormat.format(row.date) })
                    val event = app.history2.HistoryDetailsFragment.eventLabel(row.event)
                    // The label, when present, follows the event name after a space; otherwise
                    // only the event name shows.
                    addView(android.widget.TextView(context).apply { text = if (row.label != null) "$event ${row.label}" else event })
                    addView(android.widget.TextView(context).apply { text = row.result })
                })
            }
            Unit
        }
        31 -> {
            // The board's layout picker: 1 adaptive, 2 flexible; 3 is the flexible option a free
            // user sees, which opens the purchase dialog.
            val fragment = captured as app.board.view.BoardFragment
            // The fragment may have no view, so the board calls below go through ?. and then do
            // nothing.
            val container = fragment.view as app.board.view.BoardContainerView?
            when (receiver as Int) {
                1 -> container?.setBoardMap(app.board2.BoardMapType.ADAPTIVE)
                2 -> container?.setBoardMap(app.board2.BoardMapType.FLEXIBLE)
                else -> app.purchase.PurchaseDialog.show(fragment.requireActivity())
            }
            // A picked layout is stored with the board, as the board's other edits are.
            if (receiver in 1..2) container?.currentBoard?.let {
                (container.context.applicationContext as ApplicationContext).desktopManager.value.dispatchRecord(it)
            }
            Unit
        }
        7 -> {
            onBoardsUpdated(receiver as List<Any?>)
            Unit
        }
        10, 11, 12 -> {
            // All three go to onValueChanged, whose branches 10, 11 and 12 store the value on the
            // captured picker.
            onValueChanged(receiver as DurationPickerView)
            Unit
        }
        28 -> {
            // The receiver is only type-checked. The condition matches the stop key against the
            // raw values of the captured ids.
            receiver as WhereScope
            val property = StopKeys.stopKey
            val ids = captured as List<RecordId>
            val mapped = ids.map { it.rawValue }
            // The raw values are copied into a new ArrayList; an empty id list gives an empty one.
            InCondition(property, ArrayList(mapped))
        }
        // Returns the filtered links from resolveItems.
        9 -> resolveItems(receiver as RecordRepository)
        13 -> {
            val ref = receiver as RecordRef
            val repo = captured as RecordRepository
            // The ref must resolve: a missing record makes the !! throw a NullPointerException.
            val record = repo.getEntityOrNull(ref)
            record!! as GroupRecord
        }
        26 -> {
            val holder = receiver as HistoryItemHolder
            val fragment = captured as HistoryListFragment<Any?>
            // The holder's bindingAdapterPosition indexes the fragment's items, so it must be a
            // valid position in that list.
            fragment.onItemSelected(fragment.items[holder.bindingAdapterPosition])
            Unit
        }
        17 -> {
            // Case 17 falls to onValueChanged's else branch, the duration property editor.
            onValueChanged(receiver as DurationPickerView)
            Unit
        }
        14 -> {
            val r = receiver as RecordRepository
            val view = captured as BoardView
            // The view must have a board; it is saved before any target board.
            val source = view.board!!
            r.saveRecord(source)
            // Target boards are keyed by record id, so each is fetched and saved once however many
            // links go to it; e.g. three links to one board mean one lookup, three additions and
            // one save.
            val grouped = HashMap<Any?, GroupRecord>()
            // Each pair is an instrument sent to another board during the edit (BoardUploader):
            // first the instrument's link, second the board it goes to.
            for (link in view.items as List<LinkPair>) {
                var record = grouped[link.second.recordId]
                val boardRef = link.second
                if (record == null) {
                    record = r.getEntityOrNull(boardRef)!! as GroupRecord
                }
                val current = record as Editor
                // The board's current links plus the new one, used only for boards whose map is
                // not a GeometryLinkList.
                val updated = current.getBoards() + link.first
                // setItems of a flexible board drops every place; there the link is added instead.
                val map = current.map
                if (map is GeometryLinkList) map.addLink(link.first, null) else map.setItems(updated)
                grouped[boardRef.recordId] = record
            }
            // Every touched board is saved after all links are added.
            for (value in grouped.values) {
                r.saveRecord(value)
            }
            Unit
        }
        21 -> {
            // Reaches AmountSessionsFragment in onError.
            onError(receiver as Error?)
            Unit
        }
        18 -> {
            // Nothing builds case 18 and its owner (a chapter list with a comparator and listener) is not found; its steps:
            // val chapter = receiver as Chapter
            // val ctrl = captured as ItemListController
            // // The new chapter is merged and re-sorted, and a fresh ArrayList is stored. The
            // // adapter, views and listener are told only after that.
            // val sorted = (ctrl.chapters + chapter).sortedWith(ItemListController.comparator)
            // ctrl.chapters = ArrayList(sorted)
            // ctrl.adapter.refresh()
            // ctrl.updateViews()
            // val listener = ctrl.listener
            // if (listener != null) {
            // listener.onChaptersChanged(ctrl.owner)
            // }
            // Unit
            throw IllegalStateException("DispatchLambda case 18 is not worked out")
        }
        16 -> {
            // 0 and Int.MAX_VALUE each get a fixed string; any other count picks a plural form and
            // is also its format argument, e.g. 3 gives the form for 3 with 3 filled in.
            val count = (receiver as Number).toInt()
            val activity = captured as AlertActivity
            when (count) {
                0 -> activity.getString(R.string.bx1i)
                Int.MAX_VALUE -> activity.getString(R.string.pu5m)
                else -> activity.resources.getQuantityString(R.plurals.rai2, count, count)
            }
        }
        24 -> {
            // Reaches TimeSessionsFragment in onError.
            onError(receiver as Error?)
            Unit
        }
        25 -> {
            // Reaches GroupsFragment in onError.
            onError(receiver as Error?)
            Unit
        }
        8 -> {
            val query = receiver as BoardQuery
            // Stamps the query with the captured version.
            query.lastUpdated = captured as VersionNumber
            Unit
        }
        15 -> {
            // The tracked view is passed as a click to the board view that owns the captured
            // screen.
            val tracker = receiver as PointerTracker
            val screen = captured as BoardScreen
            (screen.owner as BoardView).handleClick(tracker.view)
            Unit
        }
        else -> {
            // Case 29, a CSV payload's cell: wraps the text in double quotes and doubles the quotes
            // in it, e.g. abc becomes "abc" and a"b becomes "a""b". Empty text stays empty rather
            // than becoming a pair of quotes.
            val text = receiver as String
            // The captured payload is only type-checked.
            captured as TypedPayload
            if (text.isEmpty()) "" else "\"" + text.replace("\"", "\"\"") + "\""
        }
    }

    /**
     * Has one branch, whatever the case number: the captured Operation filters the current
     * workspace's boards and their links, and no current workspace or no primary collection gives
     * an empty list.
     */
    fun resolveItems(repo: RecordRepository): List<*> {
        when (caseIndex) {
            else -> {
                val filter = captured as functions.Operation
                val workspace = repo.getCurrentRecord()
                if (workspace != null) {
                    val boards = (workspace as DefaultTagSet).primaryTags
                    if (boards != null) {
                        // The boards are copied into a new list before filtering. Each board goes
                        // to the filter, then each record it links (the widget settings list the
                        // boards with their instruments).
                        return repo.mapLinks(ArrayList(boards.getList() as List<RecordRef>), BooleanHolder(false)) { board, flag ->
                            filter.invoke(board, flag)
                            // The same BooleanHolder is passed to the outer and inner passes, so
                            // both share one flag.
                            repo.mapLinks((board as GroupRecord).getBoards(), flag, filter)
                        }
                    }
                }
                return emptyList<Any?>()
            }
        }
    }

    fun onValueChanged(view: DurationPickerView) {
        when (caseIndex) {
            10 -> {
                val holder = captured as StartDatePickerView1
                val node = view.value
                // A null value removes slot 0 instead of storing null.
                if (node == null) holder.savedValues.remove(0) else holder.savedValues[0] = node
            }
            11 -> {
                val holder = captured as StartDatePickerView2
                // This picker passes the value to saveValue as it is, null included.
                holder.saveValue(0, view.value)
            }
            12 -> {
                val holder = captured as StartTimePickerView
                val node = view.value
                if (node == null) holder.savedValues.remove(0) else holder.savedValues[0] = node
            }
            else -> {
                val host = captured as EditDurationPropertyView
                // Notifies only while notifyOnChange is set, and sends the host's own picker value
                // rather than the view argument.
                if (host.notifyOnChange) {
                    host.notifyChanged(host.pickerView.value)
                }
            }
        }
    }

    /**
     * Each branch ignores a null error; otherwise it reloads its fragment's data first, then shows
     * the write error.
     */
    fun onError(it: Error?) {
        when (caseIndex) {
            21 -> {
                if (it == null) return
                val fragment = captured as AmountSessionsFragment
                fragment.loadSessions()
                fragment.showWriteError(it)
            }
            22 -> {
                if (it == null) return
                val fragment = captured as HistoryInstrumentsFragment
                fragment.fetchInstruments()
                fragment.showWriteError(it)
            }
            23 -> {
                if (it == null) return
                val fragment = captured as PointSessionsFragment
                fragment.fetchSessions()
                fragment.showWriteError(it)
            }
            24 -> {
                if (it == null) return
                val fragment = captured as TimeSessionsFragment
                fragment.loadSessions()
                fragment.showWriteError(it)
            }
            25 -> {
                if (it == null) return
                val fragment = captured as GroupsFragment
                fragment.loadGroups()
                fragment.showWriteError(it)
            }
            else -> {
                if (it == null) return
                val fragment = captured as TimeSessionsFragment2
                fragment.fetchSessions()
                fragment.showWriteError(it)
            }
        }
    }

    /**
     * Case 2 replaces the rule set's sections with the new list; any other case treats the list as
     * board ids for the captured sync listener.
     */
    fun onBoardsUpdated(updatedBoards: List<Any?>) {
        when (caseIndex) {
            2 -> {
                val owner = captured as RuleViewModel
                val ctrl = owner.entity as RuleSet
                ctrl.sections = updatedBoards as List<ColoredGroup>
            }
            else -> {
                val draft = captured as BoardDraft
                val context = draft.context
                // An empty update skips the board-store lookup; otherwise only ids whose stored
                // state is enabled are kept.
                val ids = if (updatedBoards.isEmpty()) emptyList() else {
                    val boards = (context.applicationContext as ApplicationContext).boards()
                    updatedBoards.filter {
                        boards.boardStore.stateOf(it as RecordId).enabled
                    }
                }
                for (id in ids) {
                    val boardId = id as RecordId
                    val hidden = draft.hidden
                    // Counts updates per board: a board's first update stores 1, and the next
                    // stores 2.
                    hidden[boardId] = (hidden[boardId] ?: 0) + 1
                    val count = hidden[boardId]
                    // A runnable built from that count, the draft and the id is posted to the main
                    // thread after 300 ms.
                    val ticket = androidx.emoji2.text.m_2(count, draft, boardId, 4)
                    Handler(context.mainLooper).postDelayed(ticket, 300L)
                }
            }
        }
    }
}
