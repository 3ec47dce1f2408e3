/*
 * Packs many unrelated callbacks into one object. The constructor stores two captured values and a
 * selector number. Each entry point switches on that selector and casts the captured values to the
 * types its branch expects. The one-argument invoke is the hub: it runs some selectors inline and
 * sends others to onIndexChosen, applyToStore, handleDefinition, handleResult, handleList or
 * handleBillingResult, which switch again on the same selector. The two-argument invoke reads the
 * same selector numbers with different meanings, so selector 2 there collects widget rows, while
 * in the one-argument form it stores an event list. Apart from the captured values, the only state
 * touched across calls is the global requestCounter and lastNotifyTime pair in applyToStore.
 */
package app.callbacks

import popup.PopupItemView

import android.widget.PopupWindow

import actions.CounterCallback
import android.app.Activity
import android.content.Context
import android.support.v4.media.e_2
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import model.TransactionalEntity as BaseInstrument
import app.backup.BoardNode
import app.backup.BoardViewHolder
import app.backup.Dialogs
import app.backup.ExportHandler
import app.backup.ItemSelectorView
import app.links.StoredBoard
import app.sound2.Task as ChangeEvent
import app.colordialog.ColorDialogView as ColorProperty
import color.ArgbColor as Color
import color.ColorPalette
import color.ColorIdFunction
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.appwidget.AWSingleActivity
import com.priteria.multitimer.use.ui.insteditor.base.props.MTColorPropertyView
import com.priteria.multitimer.use.ui.insteditor.countup.EntriesActivity
import timer.model2.TimerContract as Countdown
import timer.TimerState as CountdownData
import timer.TimerController as CountdownImpl
import timer.model2.Presets
import app.status.Config
import app.counter.CounterState as CounterData
import app.counter.CounterItem as CounterImpl
import app.timer.state.TimerRecord as CountupEntry
import app.timer.state.TimerHost as CountupInstrument
import app.timer.state.TimerPhase as CountupState
import timer2.ResultCallback as CountupData
import timer2.TimerController as CountupImpl
import app.pagestate.PageWrapper as CountupTemplate
import app.model.DefaultTagSet as RecordData
import app.dispatch2.DispatchLambda
import app.widget.Keyed as EditorInput
import app.timer.widget.CounterEditor
import app.history2.AbstractHistoryListFragment as EntryListFragment
import timer.model.Event as RecordEvent
import factory.InstrumentFactory
import app.flag.BooleanHolder
import app.helpers.lastNotifyTime
import app.helpers.requestCounter
import app.helpers.toPlainModel
import instrument.ui.InstrumentItem
import instrument.ui.InstrumentsDialogView as InstrumentListModel
import events.Subscription as Change
import events.Listener as ChangeType
import events.Instance as Instrument
import events.Sentinels
import timer3.TimerState as IntervalState
import app.model3.IntervalTimer
import timer3.Timer as Stage
import timer3.TimerList
import timer3.TimerDefaults
import app.model3.ConfigRequest as IntervalData
import app.model3.IntervalTimer as IntervalImpl
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.remote.ResultDispatcher as LinkCollector
import app.store.InstrumentStore as ClassRegistry
import automation.ColoredGroup as BoardEntry
import automation.Rule as LinkedBoard
import automation.AutomationModule as LinksInstrument
import automation.Defaults as LinksKeys
import app.rules.RuleSet as LinksData
import app.rules.RuleViewModel as LinksImpl
import app.config2.ConfigMapper as DefaultsHolder
import app.timer.TimerData as MarkerData
import app.timer.TimerEntity as MarkerImpl
import timer.state.TimerHost as PropertyViewMarker
import app.ui.picker.TextResource
import app.datastore.DeferredAction as UpdateBlock
import app.dialog.AlertDialogView
import model.Task as ModelEntry
import offers.OfferCallback
import data.query.Query as LoadOptions
import app.events2.TimerController as PreferencesStore
import app.events2.EventScheduler as RecordSnapshotHolder
import app.events2.EventQueue as Snapshot
import app.events2.EventListener as SnapshotListener
import app.timer4.TimerState as PlainData
import app.timer4.StopwatchController as PlainImpl
import timer4.TimerContract as Pomodoro
import timer4.TimerDefaults as PomodoroKeys
import app.timer2.TimerState as PomodoroData
import app.timer2.TimerController as PomodoroImpl
import cache.ResourceCache as PropertySet
import app.billing3.FailureMarketResult
import app.billing3.LoadingMarketResult
import app.billing3.MarketResult
import app.billing3.Product
import app.billing3.PurchaseManager
import app.billing3.PurchaseState
import app.billing3.PurchaseStateListener
import app.billing3.SuccessResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.rd.RdStore as RDWriter
import registry.EnumRegistry as RdUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import records.RecordIdHolder as RecordObject
import records.RecordId
import records.RecordRef as RecordLink
import records.VersionNumber as Revision
import app.editor3.SettingsBase
import app.ui2.WebShareContentView
import app.timer3.TimerState as SignalData
import app.timer3.TimerController as SignalImpl
import app.progress.GroupConstants as SignalKeys
import ui.intervaltimer.editor.IntervalTimerEditorFragment as StageEditor
import app.desktop.RecordSnapshot as InstrumentDefaults
import app.desktop.DesktopManager
import app.desktop.RecordRepository
import app.duration.Duration
import app.entity.EntityHandler
import w1.j_2
import w1.k_2
import app.widget.WidgetRenderer
import app.image.source.BitmapSource as InstrumentWidgetAction
import app.model2.Result as WidgetAction
import functions.Consumer
import functions.Operation
import entries.EntryList
import app.analytics2.SessionEventHandler
import app.ui.rows.RowController
import app.editor.buttons2.InstrumentLabel
import com.priteria.multitimer.use.ui.insteditor.buttons.MTButtonsItemActivity

// Shared one-argument callback; __method selects which behaviour runs.
public class DispatchCallback : Lambda<Any?>, Consumer<Any?>, Operation {

    /**
     * super(1) gives the Lambda base an arity of one. Each use site builds its own instance with a
     * fixed selector. The three values are assigned once here and never change, so one instance
     * always runs the same branch against the same captured objects.
     */
    constructor(__arg_first: Any?, __method: Int, __arg_second: Any?) : super(1) {
        this.__method = __method
        this.__arg_first = __arg_first
        this.__arg_second = __arg_second
    }

    /**
     * Selectors 18 and 19 reach this method from invoke, which converts the Number argument to Int
     * first. The else branch serves selector 19.
     */
    public fun onIndexChosen(arg: Int) {
        when (__method) {
            18 -> {
                // The context comes from the captured view, so that view must still be attached to
                // a context when the index arrives.
                val context = (__arg_first as View).context
                val config = __arg_second as Config
                // The chosen index goes into the CounterCallback together with the config and the
                // constant 1. The context and config are passed straight to saveCounter.
                CounterEditor.saveCounter(context, config, CounterCallback(config, arg, 1))
            }
            else -> {
                val settings = __arg_first as SettingsBase
                // The version is written before the row is refreshed, so the adapter rebinds the
                // row with the new value. The !! on the adapter throws if the RecyclerView has
                // none attached.
                settings.version = arg
                val holder = __arg_second as e_2
                val adapter = (holder.a as RecyclerView).adapter!!
                adapter.notifyItemChanged(holder.d(settings))
                holder.c()
            }
        }
    }

    /**
     * Runs with the repository for selectors 17 and 24. Selector 17 finds the board linked to the
     * captured instrument and saves each linked record whose condition and action both pass.
     * Selector 24 reports a count through a latch.
     */
    public fun applyToStore(store: RecordRepository) {
        when (__method) {
            17 -> {
                val instrument = __arg_first as LinksInstrument
                val boardEntry = __arg_second as BoardEntry
                // When no stored board exists for the instrument's plain model, the whole branch
                // is skipped and the request counter is left untouched.
                val storedBoard = store.findByInstId((instrument as BaseInstrument).toPlainModel())
                if (storedBoard != null) {
                    val hashMap = HashMap<Any?, Any?>()
                    for (link in (storedBoard as StoredBoard).getBoards() as List<RecordLink>) {
                        val resolved = store.resolveLink(link)
                        if (resolved is PropertyViewMarker) {
                            // Only links that resolve to a PropertyViewMarker are kept, keyed by
                            // their record id. Links that resolve to anything else are dropped,
                            // and if two links share an id the later one wins.
                            hashMap[link.recordId] = resolved
                        }
                    }
                    // Nested update: the outermost one records its start time
                    if (++requestCounter == 1) {
                        // lastNotifyTime is set and cleared only at depth 1. For example, an outer
                        // call raises the counter to 1 and stamps the time. A nested call raises
                        // it to 2, leaves the stamp alone, and on its way out sees depth 2, so it
                        // only lowers the counter back to 1.
                        lastNotifyTime = System.currentTimeMillis()
                    }
                    val arrayList = ArrayList<LinkedBoard>()
                    // The first pass tests every condition before any record is saved, so within
                    // this call each condition is checked against the markers as they stood before
                    // these saves.
                    for (linkedBoard in boardEntry.items as List<LinkedBoard>) {
                        val marker = hashMap[linkedBoard.instrument] as PropertyViewMarker?
                        if (marker == null || !marker.matchesCondition(linkedBoard.condition)) {
                            // An entry whose instrument has no resolved marker is skipped, just
                            // like one whose condition fails.
                            continue
                        }
                        arrayList.add(linkedBoard)
                    }
                    for (linkedBoard in arrayList) {
                        // The !! cannot fail here, because the first pass only kept entries whose
                        // marker was non-null.
                        val marker = hashMap[linkedBoard.instrument]!! as PropertyViewMarker
                        if (marker.allowsAction(linkedBoard.action)) {
                            // Only entries whose action the marker allows are saved. Each save
                            // passes the marker itself, cast to RecordObject.
                            store.saveRecord(marker as RecordObject)
                        }
                    }
                    // The counter is read again after the saves, so the outermost level (depth 1)
                    // is the one that clears the timestamp.
                    val depth = requestCounter
                    if (depth == 1) {
                        lastNotifyTime = null
                    }
                    requestCounter = depth - 1
                }
            }
            else -> {
                // With no current record, the count written is 0. Otherwise it is the number of
                // boards the current record links.
                val resultHolder = __arg_first as Ref.IntRef
                // The current record is cast to RecordData?, so a current record of any other type
                // throws instead of counting as zero.
                val group = (store.getCurrentRecord() as RecordData?)?.primaryTags
                // The element is set before the latch below counts down. CountDownLatch makes
                // writes done before countDown visible to a thread returning from await, so the
                // waiting thread reads this count.
                resultHolder.element = if (group != null) group.getList().size else 0
                (__arg_second as CountDownLatch).countDown()
            }
        }
    }

    /**
     * Selectors 16, 21, 22 and 25 arrive here with the defaults. 16 builds the default instrument
     * set, 21 opens a new count-up entry, 22 opens a new interval stage, and the rest hand the
     * defaults to a waiting thread.
     */
    public fun handleDefinition(def: InstrumentDefaults) {
        when (__method) {
            16 -> {
                // There are nine slots, filled in order from index 0 to index 8. That order
                // becomes the order of the list passed to the callback at the end.
                val instruments = arrayOfNulls<Instrument>(9)
                val factory = __arg_first as InstrumentFactory
                // Every instrument reads its colour under the shared first sentinel token.
                val colorKey = Sentinels.FIRST_TOKEN

                // Every instrument below follows the same steps: a one-entry property set with a
                // fresh factory.color(), a new state object, the application environment as
                // observer, then bind with the properties.
                val countdownProps = PropertySet(1)
                countdownProps.put(colorKey, factory.color())
                val minutes = TimeUnit.MINUTES
                // The countdown starts at ten minutes. def.createRecord() is called once per use,
                // so each instrument gets its own signal record rather than a shared one.
                countdownProps.put(Presets.startValue, Duration(10, minutes))
                countdownProps.put(Presets.pauseValue, def.createRecord())
                val countdownContext = factory.context
                val countdown = CountdownImpl(CountdownData())
                // The observer comes from the application context, so factory.context must belong
                // to an app whose application object is ApplicationContext, or the cast throws.
                countdown.setObserver((countdownContext.applicationContext as ApplicationContext).environment)
                countdown.bind(countdownProps)
                instruments[0] = countdown

                val signalProps = PropertySet(1)
                signalProps.put(colorKey, factory.color())
                // The signal instrument has no duration, only the colour and a done-group signal
                // record.
                signalProps.put(SignalKeys.doneGroup, def.createRecord())
                val signalContext = factory.context
                val signal = SignalImpl(SignalData())
                signal.setObserver((signalContext.applicationContext as ApplicationContext).environment)
                (signal as Instrument).bind(signalProps)
                instruments[1] = signal

                val seconds = TimeUnit.SECONDS
                // Each stage gets its own duration, a fresh colour, a title resource and the
                // defaults, and the stages are created in the order they run.
                val firstStage = factory.createStage(Duration(5, seconds), factory.color(), R.string.ys6j, def)
                val secondStage = factory.createStage(Duration(30, seconds), factory.color(), R.string.w4yv, def)
                val thirdStage = factory.createStage(Duration(10, seconds), factory.color(), R.string.bzn6, def)
                // The 30-second and 10-second stages sit inside a group repeated 3 times. The
                // 5-second stage runs outside the group.
                val repeatGroup = TimerList(3, listOf(secondStage, thirdStage))
                val intervalProps = PropertySet(1)
                intervalProps.put(colorKey, factory.color())
                // The stage list is [5 s stage, group of 3 × (30 s, 10 s)]. If each stage runs
                // once per pass, one run takes 5 + 3 × (30 + 10) = 125 seconds.
                intervalProps.put(TimerDefaults.second, listOf(firstStage, repeatGroup))
                val intervalContext = factory.context
                val interval = IntervalImpl(IntervalData())
                interval.setObserver((intervalContext.applicationContext as ApplicationContext).environment)
                (interval as Instrument).bind(intervalProps)
                instruments[2] = interval

                // The pomodoro keys are read by position: after the colour come the work, short
                // break and long break durations, the rounds before a long break, then the start
                // and end signals.
                val pomodoroProps = PropertySet(1)
                pomodoroProps.put(colorKey, factory.color())
                pomodoroProps.put(PomodoroKeys.IDLE_STATE, Duration(25, minutes))
                pomodoroProps.put(PomodoroKeys.WORK_STATE, Duration(5, minutes))
                pomodoroProps.put(PomodoroKeys.BREAK_STATE, Duration(15, minutes))
                // Work is 25 minutes, the short break 5 and the long break 15, with 4 rounds. The
                // work and break signals both use the default signal.
                pomodoroProps.put(PomodoroKeys.LONG_BREAK_STATE, 4)
                // PAUSE_STATE and WAIT_STATE each get a separate createRecord() result.
                pomodoroProps.put(PomodoroKeys.PAUSE_STATE, def.createRecord())
                pomodoroProps.put(PomodoroKeys.WAIT_STATE, def.createRecord())
                val pomodoroContext = factory.context
                val pomodoro = PomodoroImpl(PomodoroData())
                pomodoro.setObserver((pomodoroContext.applicationContext as ApplicationContext).environment)
                pomodoro.bind(pomodoroProps)
                instruments[3] = pomodoro

                val countupProps = PropertySet(1)
                countupProps.put(colorKey, factory.color())
                val countupContext = factory.context
                // The count-up, plain, counter and marker instruments below get only a colour,
                // with no durations or signals.
                val countup = CountupImpl(CountupData())
                countup.setObserver((countupContext.applicationContext as ApplicationContext).environment)
                countup.bind(countupProps)
                instruments[4] = countup

                val plainProps = PropertySet(1)
                plainProps.put(colorKey, factory.color())
                val plainContext = factory.context
                val plain = PlainImpl(PlainData())
                plain.setObserver((plainContext.applicationContext as ApplicationContext).environment)
                plain.bind(plainProps)
                instruments[5] = plain

                val counterProps = PropertySet(1)
                counterProps.put(colorKey, factory.color())
                val counterContext = factory.context
                val counter = CounterImpl(CounterData())
                counter.setObserver((counterContext.applicationContext as ApplicationContext).environment)
                counter.bind(counterProps)
                instruments[6] = counter

                val markerProps = PropertySet(1)
                markerProps.put(colorKey, factory.color())
                val markerContext = factory.context
                val marker = MarkerImpl(MarkerData())
                marker.setObserver((markerContext.applicationContext as ApplicationContext).environment)
                marker.bind(markerProps)
                instruments[7] = marker

                // The default board is titled from a string resource, takes the next factory
                // colour and starts with no items.
                val title = factory.context.getString(R.string.uz6y)
                val color = factory.color()
                val boardEntry = BoardEntry(title, color, emptyList<Any?>())
                // The board list goes through a map keyed by the key's value, and the setter runs
                // only when that key is present. Both steps sit inside one update of the
                // instrument.
                val linksValues = HashMap<String, Any?>()
                // boardsKey and key are the same LinksKeys.emptyKey, so the containsKey check
                // below finds the list stored here.
                val boardsKey = LinksKeys.emptyKey
                val entries = listOf(boardEntry)
                linksValues[boardsKey.value] = entries
                val linksContext = factory.context
                val links = LinksImpl(LinksData())
                links.setObserver((linksContext.applicationContext as ApplicationContext).environment)
                // acquire and release bracket the setter call. The board list is applied while the
                // instrument is acquired, before it goes into the array.
                links.acquire()
                val key = LinksKeys.emptyKey
                // The setter is a DispatchLambda built with 2 and the links instrument. It
                // receives the one-entry board list.
                val setter: (Any?) -> Any? = DispatchLambda(2, links)
                val keyName = key.value
                if (linksValues.containsKey(keyName)) {
                    setter.invoke(linksValues[keyName])
                }
                links.release()
                instruments[8] = links

                // The spread copies the array into a new mutable list of nine entries. None of
                // them is null, because every slot was filled above.
                val list = mutableListOf(*instruments)
                (__arg_second as (Any?) -> Any?).invoke(list)
            }
            // Without a template, the entry has no link and its initial duration is Duration.ZERO.
            // The template is the default sound the defaults hold.
            21 -> {
                val duration = __arg_first as Duration
                val template = def.sound
                var link: RecordLink? = null
                if (template != null) {
                    link = RecordLink((template as CountupTemplate).toPlainModel())
                }
                // With a template, both the link and the initial duration come from it. The
                // captured duration is passed as the first field in either case.
                val initial = if (template != null) (template as CountupTemplate).resolveStyle() else Duration.ZERO
                val entry = CountupEntry(duration, link, initial)
                // The captured activity opens the editor for the new entry, with -1 as the third
                // argument.
                EntriesActivity.openEntryEditor(__arg_second as EntriesActivity, entry, -1)
            }
            22 -> {
                // A new stage gets a palette color, count 1 and the default signal. The editor is
                // shown with null as its third argument.
                val stage = Stage()
                // The colour is picked from the palette with the captured context rather than from
                // a factory.
                val color = ColorPalette.randomColor(__arg_first as Context)
                stage.color = color
                stage.count = 1
                stage.finishAlert = def.createRecord()
                StageEditor.openIntervalEditor(__arg_second as StageEditor, stage, null)
            }
            else -> {
                // Selector 25 reaches this else branch. The defaults are stored before the latch
                // counts down, so the waiting thread reads them after its await returns.
                val holder = __arg_first as DefaultsHolder
                holder.defaults = def
                (__arg_second as CountDownLatch).countDown()
            }
        }
    }

    /**
     * Selectors 23 and 27 deliver a Result here. A Result is either a success or a failure, so the
     * error branch and the success branch never both run for one call.
     */
    public fun handleResult(result: core.Result<Any?>) {
        when (__method) {
            23 -> {
                val activity = __arg_first as Activity
                val error = result.exceptionOrNull()
                if (error != null) {
                    val message = error.message
                    // An exception without a message is shown as "Unknown".
                    val text = message ?: "Unknown"
                    Dialogs.showMessage(activity, text, arrayOf(Dialogs.okAction), null)
                }
                val selectedId = __arg_second as RecordId?
                if (result.isSuccess) {
                    val boards = result.getOrNull() as List<BoardNode>
                    // A null captured id gives an empty starting selection. A non-null id gives a
                    // selection of exactly that one board.
                    val selection = if (selectedId != null) listOf(selectedId) else emptyList()
                    val selector = ItemSelectorView(activity)
                    selector.setBoards(boards)
                    // The done listener is an ExportHandler built with the activity and 0.
                    selector.setOnDoneClickListener(ExportHandler(activity, 0))
                    // The chosen board is picked directly, and refreshSelection then adds the boards
                    // it pulls in.
                    val picked = selector.elements
                    picked.clear()
                    picked.addAll(selection)
                    selector.refreshSelection()
                    // The dialog is built only after the selector holds its boards and its
                    // selection, so it first shows that chosen state.
                    val builder = EntityHandler(selector.context)
                    builder.setView(selector)
                    val dialog = builder.buildDialog()
                    selector.cancelAction = dialog
                    dialog.show()
                }
            }
            else -> {
                // Selector 27 reaches this else branch. The view is refreshed and its progress
                // hidden whether the result succeeded or failed.
                val view = __arg_first as WebShareContentView
                val error = result.exceptionOrNull()
                if (error != null) {
                    view.showError(error)
                }
                view.refresh()
                view.hideProgressIfDone()
                val callback = __arg_second as ((Any?) -> Any?)?
                if (callback != null) {
                    // A failure, or a success holding null, gives null here, which the callback
                    // receives as false.
                    val value = result.getOrNull() as Boolean?
                    callback.invoke(value ?: false)
                }
            }
        }
    }

    /**
     * Selectors 2 and 15 deliver a list here. Selector 2 stores or clears a per-key event queue,
     * and selector 15 fills an instrument list model.
     */
    public fun handleList(list: List<*>) {
        when (__method) {
            2 -> {
                if (list.isEmpty()) {
                    val preferencesStore = (__arg_first as RecordSnapshotHolder).storage
                    val key = __arg_second as String
                    // An empty list removes the key instead of storing an empty queue. The alarm
                    // for the key is rescheduled on both paths.
                    preferencesStore.preferences.edit().remove(key).apply()
                    (__arg_first as RecordSnapshotHolder).reschedule(key)
                } else {
                    val snapshot = Snapshot(list)
                    val holder = __arg_first as RecordSnapshotHolder
                    val preferencesStore = holder.storage
                    val key = __arg_second as String
                    // The queue is serialised with the serializer taken from Snapshot.EMPTY into
                    // an RDWriter tree, and that tree is then converted to a JSON string.
                    val codec = Snapshot.EMPTY.serializer()
                    val writer = RDWriter()
                    codec.write(snapshot, writer)
                    val root = writer.root
                    val json = RdUtils.toJson(root, "").toString()
                    // SharedPreferences.apply updates the in-memory preferences at once and writes
                    // to disk later, so the reschedule below already reads the new value.
                    preferencesStore.preferences.edit().putString(key, json).apply()
                    // The key's alarm is set again from the queue just stored.
                    holder.reschedule(key)
                }
            }
            else -> {
                val model = __arg_first as InstrumentListModel
                // Each element must be an Instrument or the cast inside map throws. The model gets
                // a new list with one InstrumentItem per element, in the same order.
                model.instruments = list.map { InstrumentItem(it as Instrument) }
                (__arg_second as () -> Any?).invoke()
            }
        }
    }

    /**
     * Selectors 7, 8 and 11 send billing results here. LoadingMarketResult, and any other result
     * type, leaves the purchase state alone.
     */
    public fun handleBillingResult(result: MarketResult) {
        when (__method) {
            // Selector 7: a success marks the captured product PURCHASED, and a failure marks it
            // PENDING.
            7 -> {
                when (result) {
                    is SuccessResult -> {
                        (__arg_first as PurchaseManager).store().setPurchaseState(__arg_second as Product, PurchaseState.PURCHASED)
                    }
                    is FailureMarketResult -> {
                        (__arg_first as PurchaseManager).store().setPurchaseState(__arg_second as Product, PurchaseState.PENDING)
                    }
                    is LoadingMarketResult -> {}
                    else -> {}
                }
            }
            // Selector 8: on success the purchases are updated first, then the callback gets
            // SuccessResult(true) instead of the product list. Failure and loading results go to
            // the callback unchanged.
            8 -> {
                when (result) {
                    is SuccessResult -> {
                        PurchaseManager.updatePurchases(__arg_first as PurchaseManager, result.value as List<*>)
                        (__arg_second as (Any?) -> Any?).invoke(SuccessResult(true))
                    }
                    is FailureMarketResult, is LoadingMarketResult -> {
                        (__arg_second as (Any?) -> Any?).invoke(result)
                    }
                    else -> {}
                }
            }
            else -> {
                // Selector 11 reaches this else branch.
                when (result) {
                    is SuccessResult -> {
                        val offerRef = Ref.ObjectRef<Any?>()
                        val products = result.value as List<*>
                        val productId = Product.subscriptionOne.sku
                        val callback = OfferCallback(3, offerRef)
                        // Looks for the product whose id equals Product.subscriptionOne.sku (the
                        // one product the query asks for), then for its first offer whose c
                        // contains the fixed token. OfferCallback stores any match in offerRef.
                        val product = products.firstOrNull { (it as k_2).c == productId } as k_2?
                        if (product != null) {
                            // A product with a null offer list, or one with no matching offer,
                            // leaves offerRef empty.
                            val offers = product.i
                            if (offers != null) {
                                val offer = offers.firstOrNull { (it as j_2).c.contains("y6iu") } as j_2?
                                if (offer != null) {
                                    callback.accept(product, offer)
                                }
                            }
                        }
                        // offerRef is still null unless callback.accept found a match and stored
                        // it.
                        val selected = offerRef.element
                        val consumer = __arg_second as (Any?) -> Any?
                        if (selected != null) {
                            consumer.invoke(SuccessResult(selected))
                            // The return leaves handleBillingResult, so a success that found an
                            // offer never also sends the failure below.
                            return
                        }
                        // A success with no matching product or offer is turned into a failure
                        // with the message "Unknown". The consumer therefore gets exactly one call
                        // for each success result.
                        consumer.invoke(FailureMarketResult(Error("Unknown")))
                    }
                    is FailureMarketResult, is LoadingMarketResult -> {
                        (__arg_second as (Any?) -> Any?).invoke(result)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The opt-in covers Deferred.getCompleted, which is marked experimental in kotlinx.coroutines.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    public override fun invoke(arg: Any?): Any? {
        when (__method) {
            0 -> {
                // A null argument means success, and the value then comes from the captured
                // Deferred. A non-null argument is a failure, and CancellationException is handled
                // apart from every other error. The completer settles its future at most once.
                val error = arg as Throwable?
                val completer = __arg_first as CallbackToFutureAdapter.Completer<Any?>
                if (error != null) {
                    if (error is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(error)
                    }
                } else {
                    // getCompleted throws if the Deferred has not finished, so this branch relies
                    // on running only after completion, when a null argument means it finished
                    // normally.
                    completer.set((__arg_second as Deferred<*>).getCompleted())
                }
                return Unit
            }
            // Selector 1 is a predicate. It returns true only when both the listener and the
            // filter id equal the captured values, compared with equals.
            1 -> {
                val change = arg as Change
                val type = __arg_first as ChangeType
                return change.listener == type && change.filter == __arg_second as RecordId
            }
            2 -> {
                handleList(arg as List<*>)
                return Unit
            }
            3 -> {
                (arg as SnapshotListener).onObjectChanged(__arg_first as RecordId, __arg_second as RecordEvent)
                return Unit
            }
            4 -> {
                val entry = arg as ModelEntry
                val consumer = __arg_first as (Any?) -> Any?
                return consumer.invoke((__arg_second as ClassRegistry).convert(entry))
            }
            5 -> {
                val registry = arg as ClassRegistry
                val clazz = __arg_first as Class<*>
                val options = __arg_second as LoadOptions
                val resolved = ClassRegistry.resolveClass(clazz)
                // The class goes through resolveClass before loading. Whatever the adapter's load
                // returns is returned unchanged, and a DispatchLambda built with 3 and the
                // registry serves as its callback.
                return registry.adapter.load(resolved, options, DispatchLambda(3, registry))
            }
            6 -> {
                val input = arg as EditorInput
                // The input is handled by the captured EntityHandler, and the consumer's result is
                // returned.
                return (__arg_first as (Any?) -> Any?).invoke((__arg_second as EntityHandler).handle(input))
            }
            7, 8, 11 -> {
                handleBillingResult(arg as MarketResult)
                return Unit
            }
            9 -> {
                (arg as PurchaseStateListener).onPurchaseStateChanged(__arg_first as Product, __arg_second as PurchaseState?)
                return Unit
            }
            10 -> {
                arg as ChangeEvent
                ((__arg_first as PreferencesStore).data as HashMap<Any?, Any?>).remove(__arg_second as RecordId)
                return Unit
            }
            12 -> {
                val repository = arg as RecordRepository
                // LinkCollector fills result while the links are mapped, and the filled list is
                // returned.
                val result = ArrayList<Any?>()
                val links = __arg_first as List<RecordLink>
                val collector = LinkCollector(__arg_second, repository, result, 2)
                repository.mapLinks(links, BooleanHolder(false), collector)
                return result
            }
            13 -> {
                arg as Boolean
                val activity = __arg_first as AWSingleActivity
                activity.items = __arg_second as List<Any>
                activity.adapter.d()
                return Unit
            }
            // Selector 14 handles a widget tap. A null action opens the widget configuration, and
            // any other action must be an InstrumentWidgetAction.
            14 -> {
                val action = arg as WidgetAction?
                if (action == null) {
                    (__arg_first as WidgetRenderer).showConfig()
                } else {
                    val context = __arg_second as Context
                    val widgetAction = action as InstrumentWidgetAction
                    val instrument = widgetAction.source
                    // Each state runs the action the widget shows first for it: start, pause,
                    // resume, continue or reset.
                    when (widgetAction.sourceType) {
                        0 -> {
                            val countdown = instrument as Countdown
                            val impl = countdown as CountdownImpl
                            // The branch is picked by enum ordinal, so reordering the phase enum
                            // changes which action a tap runs. Ordinal 5 resets and then starts
                            // again.
                            when (impl.currentState.state.ordinal) {
                                0 -> impl.start(null)
                                1 -> impl.reset2()
                                2 -> impl.pause()
                                3 -> impl.resume()
                                4 -> impl.reset2()
                                5 -> {
                                    impl.reset2()
                                    impl.start(null)
                                }
                            }
                            DesktopManager.z((context.applicationContext as ApplicationContext).desktopManager.get(), countdown)
                        }
                        1 -> {
                            val counter = instrument as Config
                            val impl = counter as CounterImpl
                            when (impl.state.ordinal) {
                                // Ordinals 0 and 1 add the step and ordinal 2 subtracts it. With
                                // step 5 and value 10, the result is 15 or 5. Any other ordinal
                                // leaves the value as it is.
                                0, 1 -> impl.addValue(impl.step)
                                2 -> impl.addValue(-impl.step)
                            }
                            DesktopManager.z((context.applicationContext as ApplicationContext).desktopManager.get(), counter)
                        }
                        2 -> {
                            val countup = instrument as CountupInstrument
                            val impl = countup as CountupImpl
                            // Ordinals 0 to 3 start, reset, pause or resume the count-up. Any
                            // other ordinal only passes the instrument on to DesktopManager.
                            when ((impl.snapshot.phase as CountupState).ordinal) {
                                0 -> impl.start(null)
                                1 -> impl.reset4()
                                2 -> impl.pause()
                                3 -> impl.resume()
                            }
                            DesktopManager.z((context.applicationContext as ApplicationContext).desktopManager.get(), countup)
                        }
                        3 -> {
                            val interval = instrument as IntervalTimer
                            val impl = interval as IntervalImpl
                            when ((impl.currentSnapshot.state as IntervalState).ordinal) {
                                // Ordinal 6 restarts the timer by resetting first and then
                                // starting. Ordinals 1 and 5 only reset.
                                6 -> {
                                    impl.resetTimer()
                                    impl.start(null)
                                }
                                0 -> impl.start(null)
                                1, 5 -> impl.resetTimer()
                                2 -> impl.pause()
                                // Ordinal 3 advances to the next interval instead of pausing or
                                // resuming.
                                3 -> impl.nextInterval()
                                4 -> impl.resume()
                            }
                            DesktopManager.z((context.applicationContext as ApplicationContext).desktopManager.get(), interval)
                        }
                        else -> {
                            val pomodoro = instrument as Pomodoro
                            val impl = pomodoro as PomodoroImpl
                            // The pomodoro reads its state from the current interval. Ordinal 2
                            // skips ahead to the next interval, and ordinals outside 0 to 3 do
                            // nothing.
                            when (impl.currentInterval().state.ordinal) {
                                0 -> impl.start()
                                1 -> impl.pause()
                                2 -> impl.nextInterval()
                                3 -> impl.resume()
                            }
                            DesktopManager.z((context.applicationContext as ApplicationContext).desktopManager.get(), pomodoro)
                        }
                    }
                }
                return Unit
            }
            15 -> {
                handleList(arg as List<*>)
                return Unit
            }
            16, 21, 22, 25 -> {
                handleDefinition(arg as InstrumentDefaults)
                return Unit
            }
            17, 24 -> {
                applyToStore(arg as RecordRepository)
                return Unit
            }
            18, 19 -> {
                onIndexChosen((arg as Number).toInt())
                return Unit
            }
            20 -> {
                // Selector 20 applies the colour dialog's list of possible colours to the palette,
                // the stored preferences and the property view, in that order.
                val color = arg as Color?
                val possibleColors = (__arg_first as ColorProperty).getPossibleColors()
                val view = __arg_second as MTColorPropertyView
                val context = view.context
                // The palette globals are updated before the preferences are written, so code
                // reading ColorPalette in this process sees the new colours at once.
                ColorPalette.customColors = possibleColors
                ColorPalette.customLoaded = true
                // The colors are stored in private preferences as one comma-joined string, each
                // color encoded by ColorIdFunction.
                val encoded = possibleColors.joinToString(",") { ColorIdFunction.STRING_MAPPER.invoke(it) as String }
                context.getSharedPreferences("o3pa", 0).edit().putString("vh6r", encoded).apply()
                view.colors = possibleColors
                // A null chosen colour keeps the view's current selectedColor, and the value is
                // then set again with that colour.
                view.setValue(color ?: view.selectedColor, true)
                view.swatchAdapter.d()
                return Unit
            }
            23, 27 -> {
                handleResult(arg as core.Result<Any?>)
                return Unit
            }
            // Selector 26: the sync button is enabled only when the new revision number differs
            // from the stored version's number.
            26 -> {
                val revision = arg as Revision?
                if (revision != null) {
                    val contentView = __arg_first as WebShareContentView
                    val button = contentView.syncButton
                    val session = contentView.webShare
                    val board = __arg_second as StoredBoard
                    val id = board.toPlainModel()
                    val current = session.boardStore.stateOf(id).version
                    // A board with no stored version counts as 0. For example, revision 3 against
                    // stored 3 disables the button, and revision 3 against no version enables it.
                    // A null revision always disables it.
                    val currentNumber = if (current != null) current.number else 0L
                    button.isEnabled = revision.number != currentNumber
                } else {
                    (__arg_first as WebShareContentView).syncButton.isEnabled = false
                }
                return Unit
            }
            28 -> {
                val action = arg as TextResource
                // Only the delete action acts, and cancel leaves the list and the selection as
                // they are.
                if (action == AlertDialogView.closeAction) {
                    val fragment = __arg_first as EntryListFragment<Any?>
                    val selected = __arg_second as HashSet<Any?>
                    // The selected entries are picked before anything is removed, in list order;
                    // the selection holds their adapter positions.
                    val removed = fragment.items.filterIndexed { position, _ -> selected.contains(position) }
                    fragment.items.removeAll(removed)
                    // The fragment's delete hook (onHistoryLoaded) removes the entries from the
                    // history store.
                    fragment.onHistoryLoaded(ArrayList(removed))
                    // Editing mode ends and the options menu is rebuilt. When the fragment is
                    // detached, activity is null and that step is skipped.
                    fragment.editing = false
                    val activity = fragment.activity
                    activity?.invalidateOptionsMenu()
                    fragment.refresher.notifyDataSetChanged()
                    // The selection is cleared last, because its positions no longer match the
                    // shortened list.
                    selected.clear()
                }
                return Unit
            }
            else -> {
                // The remaining selectors rename a board. This branch returns a Boolean: false
                // when the captured id resolves to nothing, true after the save.
                val repository = arg as RecordRepository
                val board = repository.resolveRecord(__arg_first as RecordId)
                if (board == null) {
                    return false
                }
                val value = __arg_second as String
                // The name is set inside one transaction level of the board.
                val editable: BaseInstrument = board as StoredBoard
                editable.execute(UpdateBlock(editable, 2, value))
                // The board is saved only after the update block has run, so the saved record
                // carries the new name.
                repository.saveRecord(board)
                return true
            }
        }
    }


    /**
     * The two-argument form (Operation): a row's checked view reports (checked, view); a storage
     * read reports (result, error).
     */
    public override fun invoke(first: Any?, second: Any?): Any? {
        // Each selector here ignores one of its two arguments. Every handled branch ends by
        // returning Unit.
        when (__method) {
            2 -> {
                // A record of the workspace for the widget settings list (__arg_second): a board
                // gives a board row, an instrument the widget can show (ItemFactory gives an item)
                // an instrument row; other records give none.
                val rows = __arg_second as MutableList<Any?>
                if (first is StoredBoard) {
                    // The row carries the board's record id and name. Rows are appended in the
                    // order records arrive.
                    rows.add(app.widget.BoardItem(app.model2.NamedColor(first.getRecordId(), first.name)))
                } else {
                    val item = app.widget.ItemFactory.createItem(first as Instrument)
                    // An instrument that ItemFactory returns null for adds no row.
                    if (item != null) rows.add(app.widget.InstrumentItem(item))
                }
            }
            3 -> {
                // An interval row was checked or unchecked: its top-level position joins or leaves
                // the selection, and the toolbar follows.
                val host = __arg_first as e_2
                // indexOf uses equals and gives -1 when the row's node is not in the list, so -1
                // can then be added to the selection.
                val position = (host.d as EntryList<*>).nodes.indexOf(__arg_second)
                val selection = (host.e as SessionEventHandler).target as ArrayList<Any?>
                if (first as Boolean) {
                    // The contains check keeps each position in the selection at most once.
                    // Because the list holds Any?, remove(position) removes that value, not the
                    // element at that index.
                    if (!selection.contains(position)) selection.add(position)
                } else {
                    selection.remove(position)
                }
                host.a()
            }
            4 -> {
                // A command or group row was checked or unchecked; the toolbar follows the
                // selection.
                val host = __arg_first as RowController
                // indexOf gives -1 for a row that is not in items.
                val position = host.items.indexOf(__arg_second)
                if (first as Boolean) host.selected.add(position) else host.selected.remove(position)
                host.refresh()
            }
            5 -> {
                // The instruments of the board that take commands (null when the board is gone)
                // fill the pickers; then the commands (__arg_second) are shown without being
                // reported as a change.
                val activity = __arg_first as MTButtonsItemActivity
                // A null list is treated as empty, so the pickers get no instruments rather than
                // failing.
                val instruments = first as List<Instrument>? ?: emptyList()
                activity.timerController.data = instruments.map { InstrumentLabel(it) }
                val controller = activity.mCommandsController
                controller.notifyEnabled = false
                controller.items = ArrayList(__arg_second as List<*>)
                // ArrayList(...) copies the list, so items and pending are separate lists that
                // start with the same elements.
                controller.pending = ArrayList(controller.items)
                controller.adapter.notifyDataSetChanged()
                controller.notifyEnabled = true
                MTButtonsItemActivity.refreshCommandsToolbar(activity)
            }
            6 -> {
                // A board row of the export dialog was ticked or unticked: its board joins or leaves
                // the picked set, and the list shows it with the boards it pulls in.
                val selector = __arg_first as ItemSelectorView
                // The board comes from the BoardNode at the holder's current adapter position in
                // selector.boards.
                val board = (selector.boards[(__arg_second as BoardViewHolder).bindingAdapterPosition] as BoardNode).item
                if (first as Boolean) selector.elements.add(board) else selector.elements.remove(board)
                selector.refreshSelection()
                // refreshSelection runs before the whole list is redrawn, so the rows show the
                // updated selection.
                selector.adapter.notifyDataSetChanged()
            }
            7 -> {
                // The imported boards are on the desktop (or the update failed): the progress
                // popup of the import closes.
                ((__arg_first as PopupItemView).content as PopupWindow).dismiss()
                // The popup is dismissed before any Throwable is rethrown, so it closes on failure
                // as well. Any other second value is ignored.
                if (second is Throwable) throw second
            }
            else -> throw IllegalStateException("no two-argument call for " + __method)
        }
        return Unit
    }

    /**
     * All three fields are vals set once in the constructor. They stay fixed for the life of the
     * instance.
     */
    val __arg_first: Any?
    val __arg_second: Any?
    val __method: Int
}
