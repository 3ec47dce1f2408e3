/*
 * Acts as the app's main screen host. onCreate runs process startup work once: it records the
 * installed version, starts the application context and runs upgrade migrations. It also wires the
 * toolbar, back handling and a locked navigation drawer, and on a fresh creation counts launches
 * and begins purchase loading. onStart and onStop form a pair that add and remove the same
 * billing, drawer and event listeners. The visible screen is one fragment kept under the tag
 * "law1", which screenState reads and showScreen fills with the board, while launch and
 * onNewIntent intents both go through handleIntent.
 */
package com.priteria.multitimer.use.ui.scene.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import androidx.fragment.app.d0_2

import app.analytics2.SessionEventHandler
import app.backup.BackupImporter
import app.backup.Dialogs
import app.billing2.ActivityCallback
import app.billing2.ActivityHolder
import app.billing2.PurchaseStore
import app.billing2.PurchaseUiBridge
import app.billing2.StateSetter
import app.billing3.ProductType
import app.board.view.BoardFragment
import app.board.view.IndexedPayload
import app.board.view.InfoFragment
import app.board.view.ProFragment
import app.board.view.EntryStack as ScreenFragment
import util.Checks
import compat.ImageHolder
import contract.PickerContract
import app.desktop.DesktopManager
import app.desktop.RecordAction
import app.dispatch2.DispatchLambda
import app.drawer.ControllerRef
import app.drawer.ModelChangeListener
import app.drawer.NavDrawer
import app.enums.AutomatorEventRouter
import app.events2.EventService
import app.filter.AuthStateStore
import app.filter.PrefixFilterLambda
import app.filter.ServiceFactory
import compat.ActionFactory
import app.job.ArgsBuilder
import app.log.AppLogger
import app.log.LogLevel
import app.migration.AlertsMigration
import app.migration.EnableDefaultsMigration
import app.migration.EventsPreferencesMigration
import app.migration.FlagStore
import app.migration.ModuleTask
import app.migration.ReminderRefreshMigration
import app.migration.StatsRefreshMigration
import app.migration.TimerRefreshMigration
import notify.NotificationPermissionHandler
import entries.EntryList
import app.ratingdialog.DialogCallbackFunction
import app.ratingdialog.ReviewPrompter
import records.RecordId
import records.RecordRef
import app.result.ResultHandler
import app.util2.AppHelpers

import com.google.android.material.datepicker.l_2
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import com.priteria.multitimer.use.ui.scene.tutorial.TutorialActivity

class MainActivity : AppCompatActivity() {

    val notificationPermissionState = NotificationPermissionHandler()
    /**
     * An instance field, so the once-only block in onStart runs again for each new activity
     * instance, including one recreated after a configuration change.
     */
    var startupChecked = false
    lateinit var drawer: DrawerLayout
    lateinit var navigationMenuView: View
    lateinit var menuViewController: NavDrawer

    val lifecycleListener = SessionEventHandler(17, this)
    val drawerListener = ActivityHolder(this)

    /**
     * Listeners here get StateSetter.stateOne when showScreen puts the board up; the drawer
     * controller subscribes in onStart and unsubscribes in onStop.
     */
    val eventBus = EntryList<ControllerRef>(0)
    val billingListener = PurchaseUiBridge(this)
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; results go to ResultHandler(21, this).
     */
    @JvmField val resultLauncher = registerForActivityResult(PickerContract(), ResultHandler(21, this))

    /**
     * Puts the fragment under the tag "law1", the tag that screenState and onStart look up to find
     * the current screen.
     */
    fun showFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = a_2(fragmentManager)
        transaction.i(fragment, "law1")
        transaction.d(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ArgsBuilder.logTrace(Checks.tagOf(this), "onCreate()")

        super.onCreate(savedInstanceState)

        setContentView(R.layout.a_main_activity)

        val ctx = AppHelpers.asApplicationContext(this)

        // The startup block below runs only while the sessionState entry "lbe9" is null; the read
        // is synchronized on that map.
        val sessionStarted = synchronized(ctx.sessionState) {
            ctx.sessionState["lbe9"]
        } as String?

        if (sessionStarted == null) {
            ctx.markStarted()
            ctx.lazyPreferences.get()

            val psl = AuthStateStore.INSTANCE

            // check for new versions
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)

            val rdState = AuthStateStore.loadState(ctx)

            // With the same version code as last recorded, only retryCount grows, counting
            // launches of this version. On a change, the previous name and code shift into
            // refreshToken and lastSyncTime, and retryCount restarts at 1. For example, stored
            // code 5 and installed code 6 give lastSyncTime 5, tokenExpiry 6 and retryCount 1.
            if (packageInfo.versionCode.toLong() == rdState.tokenExpiry) {
                // Version has not been updated
                rdState.retryCount += 1L
            } else {
                rdState.refreshToken = rdState.accessToken
                rdState.lastSyncTime = rdState.tokenExpiry
                rdState.accessToken = packageInfo.versionName
                rdState.tokenExpiry = packageInfo.versionCode.toLong()
                rdState.retryCount = 1L
            }
            // syncCount grows on every pass through this block, whatever the version.
            rdState.syncCount += 1L

            // Writes all six fields back so the next start compares against this version.
            val prefs = ctx.getSharedPreferences("q3bu", Context.MODE_PRIVATE)
            prefs.edit().run {
                putString("mh7z", rdState.accessToken)
                putLong("e3yf", rdState.tokenExpiry)
                putString("kw3s", rdState.refreshToken)
                putLong("h5sr", rdState.lastSyncTime)
                putLong("ax4g", rdState.syncCount)
                putLong("ml7x", rdState.retryCount)
                apply()
            }

            ArgsBuilder.logInfo(
                Checks.tagOf(psl),
                "START ${rdState.retryCount}/${rdState.syncCount}, v${rdState.accessToken}(${rdState.tokenExpiry}), API ${Build.VERSION.SDK_INT}"
            )

            val router = ctx.automatorEventRouter
            // The router joins sharedRegistry before ctx.start() is called.
            ctx.sharedRegistry.addListener(router)
            ctx.start()

            val builder = ServiceFactory(ctx, 0)

            val versionInfo = AuthStateStore.loadState(this)

            // A zero lastSyncTime means no earlier code was recorded, and retryCount above 1 means
            // this version already started before; both take builder.b(). With the upgrade example
            // above (lastSyncTime 5, retryCount 1), the migration list is queued instead.
            if (versionInfo.lastSyncTime == 0L || versionInfo.retryCount > 1L) {
                builder.b()
            } else {
                // Run the update steps for an upgraded installation
                val actions = ArgsBuilder.toArrayList(
                    arrayOf<ModuleTask>(
                        EventsPreferencesMigration,
                        TimerRefreshMigration,
                        ReminderRefreshMigration,
                        FlagStore.INSTANCE,
                        EnableDefaultsMigration,
                        AlertsMigration,
                        StatsRefreshMigration,
                    )
                )
                AppLogger.log(
                    "Update",
                    null,
                    "begin updates",
                    null,
                    LogLevel.DEBUG
                )
                // processUpdateQueue receives the tasks in the listed order, together with the
                // builder and the reloaded version state.
                AppHelpers.processUpdateQueue(
                    actions,
                    builder,
                    versionInfo,
                    this
                )
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(l_2(25, this))
        onBackPressedDispatcher.addCallback(d0_2(this, 9))
        drawer = findViewById(R.id.drawer_layout)

        // The drawer starts locked closed, and drawerListener observes its changes.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawer.addDrawerListener(drawerListener)

        navigationMenuView = findViewById(R.id.navigation_menu)
        menuViewController = NavDrawer(this, navigationMenuView)

        // Runs only on a fresh creation, not a restore, so recreating the activity neither bumps
        // the launch counter nor queries purchases again.
        if (savedInstanceState == null) {
            val prompter = AppHelpers.getOrPutInCache(
                this,
                "gh1p",
                DialogCallbackFunction(1, this)
            ) as ReviewPrompter

            // Increment the total launch counter
            val preferences = prompter.store.preferences
            // Starts from 0 when the key is missing, so the first launch stores 1.
            val currentCount = preferences.getInt("jlr3", 0) + 1
            preferences.edit().putInt("jlr3", currentCount).apply()

            val purchaseTime = prompter.getPromptReason()

            // A non-null prompt reason is only logged; otherwise the prompter's serviceListener is
            // registered with the application's EventService.
            if (purchaseTime != null) {
                ArgsBuilder.logDebug(
                    Checks.tagOf(prompter),
                    "cancelService($purchaseTime)"
                )
            } else {
                ArgsBuilder.logDebug(
                    Checks.tagOf(prompter),
                    "startService()"
                )

                val promptContext = prompter.activity
                ((promptContext.applicationContext as ApplicationContext).eventService.value as EventService)
                    .addListener(prompter.serviceListener)
            }

            // Start loading products
            val service = (applicationContext as ApplicationContext).schedules
            // Purchases are queried for both product types only when the store already holds saved
            // purchases; an empty list skips the query.
            if (service.store.loadPurchases().isNotEmpty()) {
                val productTypes =
                    ArgsBuilder.toList(arrayOf(ProductType.PURCHASE, ProductType.SUBSCRIPTION))
                service.queryPurchases(productTypes, DispatchLambda(5, service))
            }
        }

        // Handles the launch intent on every creation, restores included.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        val ctx = applicationContext as ApplicationContext

        // Adds "jm0p" to pendingTasks while started and notifies sharedRegistry listeners with
        // flag 0; onStop removes it and notifies them with 1.
        val pendingTasks = ctx.pendingTasks
        pendingTasks.contains("jm0p")
        pendingTasks.add("jm0p")
        ctx.sharedRegistry.notifyListeners(PrefixFilterLambda("jm0p", 0))

        val listener = billingListener
        (applicationContext as ApplicationContext).schedules.store.dispatcher.addListener(listener)

        // Subscribes the drawer controller to purchases, the activity eventBus and PurchaseStore,
        // then refreshes purchases and selects the command for the current screen; onStop undoes
        // each of these subscriptions.
        val controller = menuViewController
        val purchases = controller.purchases
        (purchases.manager as DesktopManager).addListener(purchases.changeListener as ModelChangeListener)
        purchases.refresh()
        val activity = controller.activity
        activity.eventBus.addListener(controller.listener)
        PurchaseStore.dispatcher.addListener(controller.navigator)
        controller.selectCommand(activity.screenState)

        // Runs the desktop empty check and the tutorial check once per activity instance.
        if (!startupChecked) {
            startupChecked = true

            ((applicationContext as ApplicationContext).desktop.value as DesktopManager).execute(
                StateSetter.emptyCheck,
                mainLooper,
                ActivityCallback(this, 0)
            )

            // Show tutorial for new users (unless its firebase)
            if (
                "true" != Settings.System.getString(
                    contentResolver,
                    "firebase.test.lab"
                ) && AuthStateStore.loadState(this).syncCount == 1L
            ) {
                // Reached only when syncCount is 1 and the firebase.test.lab system setting is not
                // "true"; the tutorial then opens only while the "st7r" flag in "nz67" is still
                // false.
                val prefs = getSharedPreferences("nz67", Context.MODE_PRIVATE)
                if (!prefs.getBoolean("st7r", false)) {
                    startActivity(Intent(this, TutorialActivity::class.java))
                }
            }
        }

        // With no fragment under "law1", the board is shown, using the token PurchaseStore saved.
        if (supportFragmentManager.findFragmentByTag("law1") as ScreenFragment? == null) {
            // Create default fragment
            showScreen(PurchaseStore.loadToken(this))
        }

        val nm = notificationPermissionState
        nm.activity = this

        if (
            ImageHolder.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != 0
            && !nm.permissionPending
        ) {
            // permissionPending keeps nm from being added to EventService a second time when
            // onStart repeats while the permission check still returns non-zero.
            nm.permissionPending = true

            ((applicationContext as ApplicationContext).eventService.value as EventService)
                .addListener(nm)
        }
    }

    override fun onStop() {
        super.onStop()

        val ctx = applicationContext as ApplicationContext

        val pendingTasks = ctx.pendingTasks
        pendingTasks.contains("jm0p")
        pendingTasks.remove("jm0p")
        ctx.sharedRegistry.notifyListeners(PrefixFilterLambda("jm0p", 1))

        val listener = billingListener
        (applicationContext as ApplicationContext).schedules.store.dispatcher.removeListener(listener)

        val controller = menuViewController
        val purchases = controller.purchases
        val manager = purchases.manager as DesktopManager
        val changeListener = purchases.changeListener as ModelChangeListener
        manager.listeners.removeListener(changeListener)
        val activity = controller.activity
        activity.eventBus.removeListener(controller.listener)
        PurchaseStore.dispatcher.removeListener(controller.navigator)

        val nm = notificationPermissionState
        // Clears the activity reference set in onStart and detaches the handler from this
        // activity.
        nm.activity = null
        nm.detach(this)
    }

    fun showScreen(legalCode: RecordRef?) {
        // The token is saved before the check, so it is stored even when the board is already
        // showing and nothing else changes.
        PurchaseStore.saveToken(this, legalCode)

        // Switches only when the board is not up; with screenState 1, the fragment and eventBus
        // are left untouched.
        if (screenState != 1) {
            showFragment(BoardFragment())
            eventBus.notifyListeners(StateSetter.stateOne)
        }
    }

    // 1 for the board, 2 for the pro screen, 3 for the info screen, 0 when none is shown
    val screenState: Int
        get() {
            // A missing fragment, or one of another type, maps to 0.
            val fragment = supportFragmentManager.findFragmentByTag("law1") as ScreenFragment?
            return if (fragment is BoardFragment) {
                1
            } else if (fragment is ProFragment) {
                2
            } else if (fragment is InfoFragment) {
                3
            } else {
                0
            }
        }

    fun handleIntent(intent: Intent) {
        val recordId = ActionFactory.getParcelable(
            intent,
            "jm2p",
            RecordId::class.java
        )

        // A RecordId extra under "jm2p" runs RecordAction on the desktop manager, with the result
        // delivered on the main looper to ActivityCallback(this, 1).
        if (recordId != null) {
            ((applicationContext as ApplicationContext).desktop.value as DesktopManager).execute(
                RecordAction(recordId, 9),
                mainLooper,
                ActivityCallback(this, 1)
            )
        }

        val sharedInstance = BackupImporter.sharedInstance
        // Any exception from the backup importer is logged and shown in a dialog rather than
        // thrown, so it does not escape onCreate or onNewIntent.
        try {
            sharedInstance.handleViewIntent(this, intent)
        } catch (e: Exception) {
            ArgsBuilder.logError(Checks.tagOf(sharedInstance), e)
            Dialogs.showError(this, e)
        }
    }

    fun showError(error: Error) {
        val toast = Toast.makeText(this, error.toString(), Toast.LENGTH_LONG)
        // Shows the toast at the top, offset downward by Checks.dpToPx(16).
        toast.setGravity(Gravity.TOP, 0, Checks.dpToPx(16).toInt())
        toast.show()
    }

    companion object {
        const val initialCode = 0
    }
}
