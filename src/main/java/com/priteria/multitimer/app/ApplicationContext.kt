/*
 * Serves as the Android application object and the registry for its services, each reached through
 * a LazyValue that wraps a ServiceFactory given this application and its own factory number. Typed
 * properties cast the stored values to their service types, and several more names return the same
 * fields. On creation it hands the ids of placed widgets to the widget store, then runs a record
 * view request through the desktop manager for board records the board store finds.
 */
package com.priteria.multitimer.app

import app.alarm.AlarmScheduler
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import app.billing3.PurchaseManager
import app.migration.ActionCallback
import com.priteria.multitimer.id.AppWidget_u7lv
import app.desktop.DesktopManager
import entries.EntryList
import app.filter.RemoteConfigFetcher
import app.filter.ServiceFactory
import lazy.LazyValue
import prefs.AppPreferences
import records.RecordId
import records.RecordRef
import requests.RecordViewRequest
import app.alarm2.AppServices
import sync.BoardSyncManager
import app.state.WidgetStore
import app.alarm3.TimerNotifier
import app.billing.ProductCatalog
import app.enums.Automator
import app.enums.AutomatorEventRouter
import app.events2.EventCancelListener
import app.events2.EventService
import app.alarm2.ExactAlarmScheduler
import app.instrument.listener.InstrumentEventListener
import app.screen.SettingsStore
import app.sound2.AudioSilencer
import app.state.InstrumentWidgetListener
import app.store.HistoryManager
import app.store.InstrumentEventHandler
import sync.BoardSyncListener

class ApplicationContext : Application() {

    companion object {

        @JvmField
        val INITIAL_VALUE = 0

    }

    /**
     * Each factory number picks which service its LazyValue yields; number 16 is read as the
     * AlarmScheduler through timers.
     */
    val lazyLinks
        = LazyValue(ServiceFactory(this, 16))

    val lazyDesktopManager
        = LazyValue(ServiceFactory(this, 4))

    val lazyService1
        = LazyValue(ServiceFactory(this, 7))

    val lazyService2
        = LazyValue(ServiceFactory(this, 8))

    /**
     * Number 6 backs the event service; the boot and schedule receivers cast its value to
     * EventService to reach its scheduler.
     */
    val lazyEventService
        = LazyValue(ServiceFactory(this, 6))

    val lazyService3
        = LazyValue(ServiceFactory(this, 5))

    val lazyService4
        = LazyValue(ServiceFactory(this, 9))

    val lazyService5
        = LazyValue(ServiceFactory(this, 3))

    val lazyService6
        = LazyValue(ServiceFactory(this, 2))

    val lazyService7
        = LazyValue(ServiceFactory(this, 1))

    /**
     * Number 13 is read as AppServices through events, settings and appServices().
     */
    val lazyAppServices
        = LazyValue(ServiceFactory(this, 13))

    val lazyService8
        = LazyValue(ServiceFactory(this, 12))

    val lazyService9
        = LazyValue(ServiceFactory(this, 14))

    val lazyPurchaseManager
        = LazyValue(ServiceFactory(this, 11))

    val lazyService10
        = LazyValue(ServiceFactory(this, 15))

    val lazyService11
        = LazyValue(ServiceFactory(this, 10))

    /**
     * Number 20 is read as the WidgetStore that onCreate hands the widget ids to.
     */
    val lazyWidgetStore
        = LazyValue(ServiceFactory(this, 20))

    val lazyService12
        = LazyValue(ServiceFactory(this, 19))

    val lazyBoardSyncManager
        = LazyValue(ServiceFactory(this, 18))

    val lazyService13
        = LazyValue(ServiceFactory(this, 17))

    val pendingTasks =  mutableListOf<Any>()

    /**
     * A plain HashMap, so markStarted writes to it only while holding the map's own lock; readers
     * need the same lock to see a consistent value.
     */
    val sessionState = HashMap<String, Any>()

    fun markStarted() {
        synchronized(sessionState) {
            sessionState.put("lbe9", "started")
        }
    }

    val sharedRegistry
        = EntryList<Any>(INITIAL_VALUE)

    /**
     * Unlike the other lazy fields, this one wraps a shared RemoteConfigFetcher instance rather
     * than a numbered ServiceFactory, and preferences casts its value to AppPreferences.
     */
    val lazyPreferences
        = LazyValue(RemoteConfigFetcher.INSTANCE)

    val preferences: AppPreferences
        get() = lazyPreferences.get()  as AppPreferences

    val schedules: PurchaseManager
        get() = lazyPurchaseManager.get() as PurchaseManager

    val events: AppServices
        get() = lazyAppServices.get() as AppServices

    val timers: AlarmScheduler
        get() = lazyLinks.get() as AlarmScheduler

    val instances: BoardSyncManager
        get() = lazyBoardSyncManager.get() as BoardSyncManager

    val widgets: WidgetStore
        get() = lazyWidgetStore.get() as WidgetStore

    // The members below are other names the callers use for the same services: each reads one of
    // the LazyValue fields above, so every factory number is still built once.

    @Suppress("UNCHECKED_CAST")
    val desktopManager: LazyValue<DesktopManager>
        get() = lazyDesktopManager as LazyValue<DesktopManager>

    val lazyDesktop get() = desktopManager
    val desktopLazy get() = desktopManager
    val desktop get() = desktopManager
    val desktopProvider get() = desktopManager
    val managerProvider get() = desktopManager
    val provider get() = desktopManager
    val dispatcher get() = desktopManager

    /**
     * The cast changes only the static type; the value is still the lazyEventService field, so a
     * value of another type would fail only at a later get().
     */
    @Suppress("UNCHECKED_CAST")
    val eventService: LazyValue<EventService>
        get() = lazyEventService as LazyValue<EventService>

    val lazyEvents get() = eventService
    val eventServiceLazy get() = eventService

    @Suppress("UNCHECKED_CAST")
    val historyManager: LazyValue<HistoryManager>
        get() = lazyService1 as LazyValue<HistoryManager>

    /**
     * lazyAutomator and automator read the same field, number 3: this one hands out the LazyValue,
     * the other its value.
     */
    @Suppress("UNCHECKED_CAST")
    val lazyAutomator: LazyValue<Automator>
        get() = lazyService5 as LazyValue<Automator>

    /**
     * notifier, timerNotifier and noticeCenter all reach number 1 as TimerNotifier.
     */
    @Suppress("UNCHECKED_CAST")
    val notifier: LazyValue<TimerNotifier>
        get() = lazyService7 as LazyValue<TimerNotifier>

    val timerNotifier get() = notifier

    /**
     * instrumentListenerLazy, instrumentListener, instruments and environment all reach number 9.
     */
    @Suppress("UNCHECKED_CAST")
    val instrumentListenerLazy: LazyValue<InstrumentEventListener>
        get() = lazyService4 as LazyValue<InstrumentEventListener>

    @Suppress("UNCHECKED_CAST")
    val audioSilencer: LazyValue<AudioSilencer>
        get() = lazyService9 as LazyValue<AudioSilencer>

    val audioSilencerLazy get() = audioSilencer

    @Suppress("UNCHECKED_CAST")
    val productCatalog: LazyValue<ProductCatalog>
        get() = lazyService10 as LazyValue<ProductCatalog>

    val catalogProvider get() = productCatalog

    @Suppress("UNCHECKED_CAST")
    val lazySettings: LazyValue<SettingsStore>
        get() = lazyService11 as LazyValue<SettingsStore>

    /**
     * Unlike the LazyValue-typed members above, these getters call get() and cast its value on
     * every read.
     */
    val eventCancelListener: EventCancelListener
        get() = lazyService3.get() as EventCancelListener

    val exactAlarmScheduler: ExactAlarmScheduler
        get() = lazyService8.get() as ExactAlarmScheduler

    val instrumentWidgetListener: InstrumentWidgetListener
        get() = lazyService12.get() as InstrumentWidgetListener

    val boardSyncListener: BoardSyncListener
        get() = lazyService13.get() as BoardSyncListener

    val instrumentEventHandler: InstrumentEventHandler
        get() = lazyService2.get() as InstrumentEventHandler

    val automatorEventRouter: AutomatorEventRouter
        get() = lazyService6.get() as AutomatorEventRouter

    val automator: Automator
        get() = lazyService5.get() as Automator

    val silencer: AudioSilencer
        get() = lazyService9.get() as AudioSilencer

    val instrumentListener: InstrumentEventListener
        get() = lazyService4.get() as InstrumentEventListener

    val instruments get() = instrumentListener

    // New instruments are attached to the instrument event bus, as stored ones are bound to it.
    val environment get() = instrumentListener

    val noticeCenter: TimerNotifier
        get() = lazyService7.get() as TimerNotifier

    /**
     * alarmScheduler, timers() and timers all return the AlarmScheduler read from lazyLinks.
     */
    val alarmScheduler get() = timers

    /**
     * settings is not the SettingsStore but the same AppServices that events returns.
     */
    val settings get() = events

    // The keys of the screens now in front ("jm0p" main, "j36z" single); read as restrictions.
    val restrictions get() = pendingTasks

    fun timers() = timers

    fun appServices() = events

    fun boards() = instances

    /**
     * Builds the event service and the desktop manager, which register their listeners as they
     * are built, so instrument events and record changes reach them from here on.
     */
    fun start() {
        // Only the side effect of get() matters here; both returned values are discarded.
        lazyEventService.get()
        lazyDesktopManager.get()
    }

    override fun onCreate() {
        super.onCreate()

        // Widget ids are handed over only on Android N (API 24) and later; older versions skip
        // this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Hand the ids of all placed widgets to the widget store.
            val store = widgets

            store.scheduleUpdate(
                    store.context.let { context ->
                        val manager = AppWidgetManager.getInstance(context)
                        val componentName = ComponentName(context, AppWidget_u7lv::class.java)

                        // The when gives an empty list for no widgets, a one-item list for one,
                        // and the whole array as a list otherwise, so ids [7, 9] become [7, 9].
                        val widgetIds = manager.getAppWidgetIds(componentName)
                        when (widgetIds.size) {
                            0 -> listOf<Int>()
                            1 -> listOf(widgetIds[0])

                            else -> widgetIds.toList()
                        }
                    }
                )
        }

        val manager = instances
        val boardStore = manager.boardStore
        // Keeps the preference entries whose key, as a RecordId, the board store finds, and wraps
        // each as a RecordRef; keys a and b with only a found give one ref for a.
        val expiredKeys = boardStore.preferences.all
                    .filter { entry -> boardStore.lookup(RecordId(entry.key)).found }
                    .map { entry -> RecordId(entry.key) }
                    .map { id -> RecordRef(id) }

            // The request runs only when at least one record was found, and goes through the
            // desktop manager reached from the board manager's own context.
            if (expiredKeys.isNotEmpty()) {
                val managerRef = manager
                ((managerRef.context.applicationContext as ApplicationContext).lazyDesktopManager.get() as DesktopManager).execute(
                    RecordViewRequest(expiredKeys, 12, managerRef),
                    null,
                    ActionCallback(5, managerRef)
                )
            }
    }

}
