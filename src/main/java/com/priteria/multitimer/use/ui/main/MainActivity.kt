/*
 * MainActivity hosts one content fragment under a drawer and toolbar, and wires process-wide
 * services to this activity's lifecycle. The first onCreate in a process resets and reloads
 * scheduled tasks, updates the version and launch counters, and starts the observers. Each fresh
 * creation also starts the service and re-queries recorded purchases. onStart and onStop add and
 * remove the purchase and menu listeners in pairs. Navigation always ends on the home fragment:
 * navigateTo swaps it in when needed, and back presses lead from the list or settings screens to
 * the root screen.
 */
package com.priteria.multitimer.use.ui.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.priteria.multitimer.R
import com.priteria.multitimer.core.ApplicationContext
import com.priteria.multitimer.use.ui.tutorial.TutorialActivity
import c4.Utils
import java.util.Date
import j8.StoredTask
import o6.Coder
import o6.DataNode
import o6.JsonCoding
import org.json.JSONObject
import r6.Logger
import t8.NavigationClickListener
import u9.IntentRouter
import v6.ListenerSet
import va.HomeFragment
import va.ListFragment
import va.ScreenFragment
import va.SettingsFragment
import w6.Screen
import wa.MenuViewController
import y5.PurchaseUpdateTask
import y6.ScreenContent
import y7.Product
import y7.PurchaseListener
import y7.PurchaseState
import y7.ProductQuery
import ua.ScreenEventFilter
import ua.ScreenHandler
import ua.ScreenRouter
import o5.VersionTracker
import o5.ActivityStarted
import o5.ActivityStopped
import za.ServiceController

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * currentScreenType returns this when the content slot is empty or holds a fragment of
         * another type.
         */
        const val UNSET = 0
    }

    /**
     * navigateTo notifies every listener in listeners with screen type 1 after it shows
     * HomeFragment.
     */
    interface SelectionListener {

        fun onSelected(screenType: Int)
    }

    /**
     * This flag is not saved in the bundle, so a recreated activity runs the onStart startup block
     * again.
     */
    private var startupHandled = false

    lateinit var mMenuViewController: MenuViewController

    lateinit var mDrawer: DrawerLayout

    lateinit var mMenuView: View

    val listeners = ListenerSet<SelectionListener>(0)

    private val purchaseListener = object : PurchaseListener {

        override fun onPurchaseUpdated(product: Product, purchaseState: PurchaseState) {
            // runOnUiThread runs the task at once on the UI thread, or posts it there from any
            // other thread.
            runOnUiThread(PurchaseUpdateTask(purchaseState, this@MainActivity, product))
        }
    }

    fun showErrorToast(error: Error) {
        val message = error.toString()
        val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
        // The toast sits at the top of the screen, lowered by 16dp.
        toast.setGravity(Gravity.TOP, 0, Utils.dp(16).toInt())
        toast.show()
    }

    fun showFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace keeps at most one fragment in content_view, and currentFragment finds it by the
        // same tag.
        transaction.replace(R.id.content_view, fragment, "law1")
        transaction.commit()
    }

    override fun onBackPressed() {
        // The drawer is closed first, then the fragment's own back step is tried, and only then do
        // the screen rules apply.
        if (drawerController.isDrawerOpen()) {
            drawerController.closeDrawer()
        } else {
            val fragment = currentFragment
            if (fragment != null && fragment.canGoBack()) {
                fragment.goBack()
            } else {
                val screenType = currentScreenType
                // List (2) and settings (3) go back to the root screen; home (1) and UNSET (0) use
                // the default behaviour, which leaves the activity.
                if (screenType == 2 || screenType == 3) {
                    navigateTo(ScreenRouter.rootScreen(this))
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(Utils.tagOf(this), "onCreate()")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_main_activity)
        val context = applicationContext as ApplicationContext
        // The marker stays in the application object, so later activities in the same process skip
        // the block. The read and the write take the lock separately.
        val started = synchronized(context.sessionObjects) {
            context.sessionObjects["lbe9"]
        } as String?
        // Runs once per process
        if (started == null) {
            synchronized(context.sessionObjects) {
                context.sessionObjects["lbe9"] = "started"
            }
            val scheduler = context.scheduler.value
            val timer = scheduler.timer
            // Every in-memory task is marked inactive and the map is cleared under its lock, so
            // rescheduling starts from an empty table.
            synchronized(timer.tasks) {
                for (key in timer.tasks.keys) {
                    val task = timer.tasks[key] ?: continue
                    task.active = false
                }
                timer.tasks.clear()
            }
            // Reschedule stored tasks, dropping the ones already past
            val now = Date()
            for (key in scheduler.storage.prefs.all.keys) {
                val string = scheduler.storage.prefs.getString(key, null)
                var stored: StoredTask? = null
                if (string != null) {
                    val reader = JsonCoding.Reader()
                    val input: Any = string
                    // The stored string is parsed as a JSON object into a node and wrapped in a
                    // StoredTask. Text that is not a JSON object makes the JSONObject constructor
                    // throw out of onCreate.
                    val node = if (input is DataNode) {
                        input
                    } else if (input is JSONObject) {
                        reader.read(input, "")
                    } else {
                        reader.read(JSONObject(string), "")
                    }
                    stored = StoredTask(Coder(node))
                }
                if (stored == null) {
                    continue
                }
                // Example: an entry dated one minute ago is removed from prefs, so no later start
                // reads it again. An entry dated exactly now is not earlier, so it is scheduled.
                if (stored.date < now) {
                    scheduler.storage.prefs.edit().remove(key).apply()
                    continue
                }
                scheduler.schedule(key, stored.date, stored.data)
            }
            // Track the installed version and the launch counters
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val prefs = context.getSharedPreferences("q3bu", 0)
            val editor = prefs.edit()
            // If the version is unchanged, "ml7x" counts launches of this version, e.g. 4 becomes
            // 5. After an upgrade, the old name and code move to "kw3s"/"h5sr", the new ones are
            // stored, and the counter restarts at 1.
            if (packageInfo.versionName == VersionTracker.versionName(prefs)) {
                editor.putLong("ml7x", prefs.getLong("ml7x", 0L) + 1L)
            } else {
                editor.putString("kw3s", VersionTracker.versionName(prefs))
                editor.putLong("h5sr", prefs.getLong("e3yf", 0L))
                editor.putString("mh7z", packageInfo.versionName)
                editor.putLong("e3yf", packageInfo.versionCode.toLong())
                editor.putLong("ml7x", 1L)
            }
            // The total launch count grows by one on every process start. onStart shows the
            // tutorial only when "ax4g" equals 1.
            editor.putLong("ax4g", VersionTracker.launchCount(prefs) + 1L)
            editor.apply()
            // apply() updates the in-memory preferences at once, so this log already reads the new
            // values.
            Logger.info(Utils.tagOf(VersionTracker),
                    "START " + prefs.getLong("ml7x", 0L) + "/" + VersionTracker.launchCount(prefs) + ", v" +
                            VersionTracker.versionName(prefs) + "(" + prefs.getLong("e3yf", 0L) + "), API " +
                            Build.VERSION.SDK_INT)
            context.activityListeners.items.add(context.activityObserver.value)
            context.updateManager.value.controller().start()
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))
        mDrawer = findViewById(R.id.drawer_layout)
        mMenuView = findViewById(R.id.navigation_menu)
        mMenuViewController = MenuViewController(this, mMenuView)
        // A null bundle means a fresh creation rather than a restore, so the service and purchase
        // steps skip recreations.
        if (savedInstanceState == null) {
            val application = applicationContext as ApplicationContext
            val controller = synchronized(application.sessionObjects) {
                // getOrPut under the lock creates at most one ServiceController per process and
                // reuses it later.
                application.sessionObjects.getOrPut("gh1p") { ServiceController(this) }
            } as ServiceController
            val count = controller.settings.prefs.getInt("jlr3", 0) + 1
            controller.settings.prefs.edit().putInt("jlr3", count).apply()
            // A null cancel reason starts the service with the controller's job. Any other reason
            // is only logged.
            val reason = controller.cancelReason()
            if (reason == null) {
                Logger.verbose(Utils.tagOf(controller), "startService()")
                val serviceContext = controller.context.applicationContext as ApplicationContext
                serviceContext.serviceStarter.value.start(controller.job)
            } else {
                Logger.verbose(Utils.tagOf(controller), "cancelService($reason)")
            }
            // Re-query the purchases recorded earlier
            val billing = (applicationContext as ApplicationContext).purchaseMgr.value
            // Each key in the purchase store is mapped to a Product, and keys that give no product
            // are dropped. With no products, no query is sent.
            val products = billing.purchaseStore().mPref.all.mapNotNull { Product.fromKey(it.key) }
            if (products.isNotEmpty()) {
                billing.client().queryPurchases("inapp", ProductQuery(products, billing))
            }
        }
        // The launching intent is routed here, and onNewIntent routes later intents the same way.
        IntentRouter.route(this, intent)
    }

    override fun onStart() {
        super.onStart()
        val app = applicationContext as ApplicationContext
        app.activeActivities.contains("jm0p")
        // "jm0p" stays in activeActivities from onStart to onStop, and observers get a started
        // event.
        app.activeActivities.add("jm0p")
        app.activityListeners.dispatch(ActivityStarted("jm0p"))
        run {
            val listener = purchaseListener
            val context = app.purchaseMgr.value
            val controller = context.purchaseStore()
            // Purchase updates reach this activity only between onStart and onStop.
            controller.dispatcher.listeners.add(listener)
        }
        run {
            val c = mMenuViewController
            // The observer is registered before refresh so the menu state reflects current data.
            c.menuState.source.register(c.menuState.observer)
            c.menuState.refresh()
            c.activity.listeners.items.add(c.selectionListener)
            ScreenRouter.events.listeners.add(c.onScreenChanged)
            c.refresh()
        }
        if (!startupHandled) {
            startupHandled = true
            // The pending-screen observer is attached once per activity instance and delivers
            // events on the main looper.
            app.pendingScreenManager.value.observe(
                    ScreenEventFilter, mainLooper, ScreenHandler(this))
            val prefs = getSharedPreferences("q3bu", 0)
            if (prefs.getLong("ax4g", 0L) == 1L) {
                startActivity(Intent(this, TutorialActivity::class.java))
            }
        }
        // When the content slot is empty, the root screen is opened, which also installs
        // HomeFragment.
        if (currentFragment == null) {
            navigateTo(ScreenRouter.rootScreen(this))
        }
    }

    override fun onStop() {
        super.onStop()
        val application = applicationContext as ApplicationContext
        application.activeActivities.contains("jm0p")
        application.activeActivities.remove("jm0p")
        application.activityListeners.dispatch(ActivityStopped("jm0p"))
        run {
            val listener = purchaseListener
            val context = application.purchaseMgr.value
            val controller = context.purchaseStore()
            controller.dispatcher.listeners.remove(listener)
        }
        run {
            val c = mMenuViewController
            // These steps undo the onStart registrations one for one; the earlier refresh calls
            // need no undoing.
            c.menuState.source.unregister(c.menuState.observer)
            c.activity.listeners.items.remove(c.selectionListener)
            ScreenRouter.events.listeners.remove(c.onScreenChanged)
        }
    }

    /**
     * Example: from a ListFragment (type 2), the screen is opened, HomeFragment replaces the list
     * and listeners get 1. On home it only opens the screen.
     */
    fun navigateTo(screen: Screen<ScreenContent>) {
        ScreenRouter.open(this, screen)
        if (currentScreenType != 1) {
            val fragment = HomeFragment()
            showFragment(fragment)
            listeners.dispatch { it.onSelected(1) }
        }
    }

    val currentFragment: ScreenFragment?
        get() {
            val fragmentManager = supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag("law1")
            // The nullable cast returns null when no fragment has the tag. A tagged fragment that
            // is not a ScreenFragment would throw ClassCastException.
            return fragment as ScreenFragment?
        }

    // 1 - home, 2 - list, 3 - settings
    val currentScreenType: Int
        get() {
            val fragment = currentFragment
            return when (fragment) {
                is HomeFragment -> 1
                is ListFragment -> 2
                is SettingsFragment -> 3
                else -> UNSET
            }
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        IntentRouter.route(this, intent)
    }

    /**
     * Both methods act on the drawer that holds mMenuView, so onCreate must set mDrawer and
     * mMenuView before either is called.
     */
    inner class DrawerController {

        fun isDrawerOpen(): Boolean {
            return mDrawer.isDrawerOpen(mMenuView)
        }

        fun closeDrawer() {
            mDrawer.closeDrawer(mMenuView)
        }
    }

    /**
     * Built with the activity, but its methods read the lateinit fields only when they run.
     */
    val drawerController = DrawerController()
}
