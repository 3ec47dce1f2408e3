/*
 * Sets up process-wide state when the application starts: a background coroutine scope, a set of
 * SyncLazy component holders, a locked state map and a listener list. onCreate then installs an
 * uncaught-exception handler, starts the global dependency container, keeps launch counters per
 * installed version, reports the install referrer at most once, and replays stored settings. The
 * container must be started before the analytics and user facades are looked up from its root
 * scope. Any throwable in onCreate is rethrown unchecked, so a failed startup ends the process
 * rather than being swallowed.
 */
package com.priteria.multitimer.app;

import events.AppEventListener;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import handlers.LaunchedTask;

import logging.LogWriter;

import com.google.android.gms.internal.measurement.f5_2;

import flagcompat.PackageFlags;

import platform.LifecycleCallbacks;
import platform.ReferrerServiceConnection;

import lazyinit.SyncLazy;

import coroutines.DispatcherProvider;
import coroutines.IndependentJob;
import coroutines.Scopes;

import settings.SettingsManager;

import java.util.HashMap;
import java.util.List;

import startup.Bootstrap;

import listeners.ListenerList;

import logs.LogOutput;

import stats.LaunchStatsLoader;

import scopes.AppScope;

import referrer.ReferrerClient;

import manager.DataManager;

import di.Container;

import collection.CompactMap;

import unnamed.CustomizedExceptionHandler;

import reflection.ClassRefs;

public final class AppContextInstance extends Application {
   /**
    * Coroutine scope built from a new IndependentJob and the default dispatcher; onCreate launches
    * its startup task into it.
    */
   public final AppScope scope;

   /**
    * Each holder wraps a ComponentFactory bound to this application and the number given in the
    * constructor. The numbered names match their factory number; the named ones use appController
    * 11, settingsManager 7, eventListener 10, dataManager 19 and stateStore 2.
    */
   public final SyncLazy appControllerLazy;
   public final SyncLazy componentLazy3;
   public final SyncLazy componentLazy6;
   public final SyncLazy settingsManagerLazy;
   public final SyncLazy componentLazy8;
   public final SyncLazy componentLazy9;
   public final SyncLazy eventListenerLazy;
   public final SyncLazy componentLazy12;
   public final SyncLazy componentLazy13;
   public final SyncLazy componentLazy14;
   public final SyncLazy componentLazy15;
   public final SyncLazy componentLazy16;
   public final SyncLazy componentLazy17;
   public final SyncLazy componentLazy18;
   public final SyncLazy dataManagerLazy;
   public final SyncLazy componentLazy20;
   public final SyncLazy componentLazy21;
   public final SyncLazy componentLazy22;
   public final SyncLazy componentLazy1;
   public final SyncLazy stateStoreLazy;
   public final SyncLazy componentLazy4;
   public final SyncLazy componentLazy5;

   /**
    * Guarded by synchronizing on the map itself, as markStarted does; any other code that reads or
    * writes it must take the same lock.
    */
   public final HashMap states;
   public final CompactMap compactMap;
   /**
    * Gets the event listener component at the end of onCreate.
    */
   public final ListenerList listenerList;

   public static final int defaultFlag = 0;


   /**
    * Only creates holders and empty collections, and getValue is not called here. Android attaches
    * the base context only after the constructor returns, so work that needs a Context must wait
    * for onCreate.
    */
   public AppContextInstance() {
      super();
      this.scope = Scopes.create(f5_2.A(new IndependentJob(), DispatcherProvider.defaultDispatcher));
      this.appControllerLazy = new SyncLazy(new core.ComponentFactory(this, 11));
      this.componentLazy3 = new SyncLazy(new core.ComponentFactory(this, 3));
      this.componentLazy6 = new SyncLazy(new core.ComponentFactory(this, 6));
      this.settingsManagerLazy = new SyncLazy(new core.ComponentFactory(this, 7));
      this.componentLazy8 = new SyncLazy(new core.ComponentFactory(this, 8));
      this.componentLazy9 = new SyncLazy(new core.ComponentFactory(this, 9));
      this.eventListenerLazy = new SyncLazy(new core.ComponentFactory(this, 10));
      this.componentLazy12 = new SyncLazy(new core.ComponentFactory(this, 12));
      this.componentLazy13 = new SyncLazy(new core.ComponentFactory(this, 13));
      this.componentLazy14 = new SyncLazy(new core.ComponentFactory(this, 14));
      this.componentLazy15 = new SyncLazy(new core.ComponentFactory(this, 15));
      this.componentLazy16 = new SyncLazy(new core.ComponentFactory(this, 16));
      this.componentLazy17 = new SyncLazy(new core.ComponentFactory(this, 17));
      this.componentLazy18 = new SyncLazy(new core.ComponentFactory(this, 18));
      this.dataManagerLazy = new SyncLazy(new core.ComponentFactory(this, 19));
      this.componentLazy20 = new SyncLazy(new core.ComponentFactory(this, 20));
      this.componentLazy21 = new SyncLazy(new core.ComponentFactory(this, 21));
      this.componentLazy22 = new SyncLazy(new core.ComponentFactory(this, 22));
      this.componentLazy1 = new SyncLazy(new core.ComponentFactory(this, 1));
      this.stateStoreLazy = new SyncLazy(new core.ComponentFactory(this, 2));
      this.componentLazy4 = new SyncLazy(new core.ComponentFactory(this, 4));
      this.componentLazy5 = new SyncLazy(new core.ComponentFactory(this, 5));
      this.states = new HashMap<>();
      this.compactMap = new CompactMap(0);
      this.listenerList = new ListenerList();
   }

   /**
    * Casts whatever settingsManagerLazy (factory 7) yields; if that factory returns another type,
    * a ClassCastException follows.
    */
   public final SettingsManager settingsManager() {
      return (SettingsManager)this.settingsManagerLazy.getValue();
   }

   /**
    * Casts the value of factory 19.
    */
   public final DataManager dataManager() {
      return (DataManager)this.dataManagerLazy.getValue();
   }

   /**
    * Casts the value of factory 11.
    */
   public final controller.AppController appController() {
      return (controller.AppController)this.appControllerLazy.getValue();
   }

   /**
    * Casts the value of factory 2.
    */
   public final store.StateStore stateStore() {
      return (store.StateStore)this.stateStoreLazy.getValue();
   }

   /**
    * Writes the started state under a fixed key while holding the map's lock, so concurrent calls
    * can't corrupt the HashMap; repeated calls overwrite the same entry.
    */
   public final void markStarted() {
      synchronized(this.states) {
         this.states.put("lbe9", "started");
      }
   }

   @Override
   public final void onCreate() {
      // Every throwable below, checked or not, is rethrown through sneakyThrow.
      try {
         // Installed first, so a crash in the rest of startup, including super.onCreate, reaches
         // this handler.
         Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));
         super.onCreate();
         Bootstrap.run(Bootstrap.prepare(this));

         // Start the dependency container exactly once
         modules.ModuleSetup moduleSetup = new modules.ModuleSetup(3, this);
         // The null check and the assignment happen under one lock, so two starts can't both pass
         // the check; a second start throws AlreadyStartedException.
         synchronized(diglobal.GlobalContainer.LOCK) {
            dibuild.ContainerBuilder builder = new dibuild.ContainerBuilder();
            if(diglobal.GlobalContainer.container != null) {
               throw new dierrors.AlreadyStartedException("A Koin Application has already been started");
            }
            // The container is published before the modules are configured and initialized, so
            // code that runs during configure can already see it.
            diglobal.GlobalContainer.container = builder.container;
            moduleSetup.configure(builder);
            builder.container.initialize();
         }

         tracking.AppReporter crashLogger = new tracking.AppReporter(this);
         // Stored in a static field so other code can reach the reporter.
         crash.CrashReporting.reporter = crashLogger;
         core.AppLog appRuntime = core.AppLog.INSTANCE;
         LogWriter lifecycle = appRuntime.writer;
         LogOutput.write(lifecycle, "onCreate()");

         PackageManager packageManager = this.getPackageManager();
         int jobScheduler = Build.VERSION.SDK_INT;
         PackageInfo packageInfo;
         // API 33 and later take their flags from PackageFlags.defaults(); older levels pass 0.
         if(jobScheduler >= 33) {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageFlags.defaults());
         } else {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
         }

         core.LaunchStats preferences = LaunchStatsLoader.load(this);
         long uaKey;
         // The long version code exists from API 28; older devices widen the int versionCode.
         if(jobScheduler >= 28) {
            uaKey = versioncompat.VersionCodes.longVersionCode(packageInfo);
         } else {
            uaKey = (long)packageInfo.versionCode;
         }

         long currentVersionCode = preferences.versionCode;
         // Same version: both counters grow by one. On a different code, the stored name and code
         // become the previous ones, launchesSinceUpdate restarts at 1 and totalLaunches still
         // grows. Example: stored code 41, installed code 42, launchesSinceUpdate 7 and
         // totalLaunches 30 give previous code 41, launchesSinceUpdate 1 and totalLaunches 31.
         if(uaKey == currentVersionCode) {
            preferences.launchesSinceUpdate += 1L;
            preferences.totalLaunches += 1L;
         } else {
            preferences.previousVersionName = preferences.versionName;
            preferences.previousVersionCode = currentVersionCode;
            String currentVersionName = packageInfo.versionName;
            // A null versionName is stored as empty text, so the preference write and the log line
            // never carry null.
            if(currentVersionName == null) {
               currentVersionName = "";
            }

            preferences.versionName = currentVersionName;
            preferences.versionCode = uaKey;
            preferences.launchesSinceUpdate = 1L;
            preferences.totalLaunches += 1L;
         }

         // Writes all six values back; apply() saves to disk asynchronously, so a process death
         // right after may lose this update.
         SharedPreferences sharedPreferences = this.getSharedPreferences("q3bu", 0);
         SharedPreferences.Editor editor = sharedPreferences.edit();
         editor.putString("mh7z", preferences.versionName);
         editor.putLong("e3yf", preferences.versionCode);
         editor.putString("kw3s", preferences.previousVersionName);
         editor.putLong("h5sr", preferences.previousVersionCode);
         editor.putLong("ax4g", preferences.totalLaunches);
         editor.putLong("ml7x", preferences.launchesSinceUpdate);
         editor.apply();
         // Logs the device, API level and release, then the counters in the form START
         // sinceUpdate/total, vName(code).
         String entryPoint = "DEVICE: " + f5_2.o() + ", API " + jobScheduler + " (" + Build.VERSION.RELEASE + ")";
         LogOutput.write(appRuntime.writer, entryPoint);
         String storageDir = "START " + preferences.launchesSinceUpdate + "/" + preferences.totalLaunches + ", v" + preferences.versionName + "(" + preferences.versionCode + ")";
         LogOutput.write(appRuntime.writer, storageDir);

         // The global container is read again and checked before each lookup; if it is unset,
         // IllegalStateException is thrown.
         Container koinApplicationOrNull = diglobal.GlobalContainer.container;
         if(koinApplicationOrNull == null) {
            throw new IllegalStateException("KoinApplication has not been started");
         }
         // Resolves the facade by its class from the root scope registry; the user facade resolved
         // next feeds the referrer reporter.
         analytics.AnalyticsFacade analyticsFacade = (analytics.AnalyticsFacade)((discope.DiScope)koinApplicationOrNull.rootScope).registry.get(ClassRefs.kotlinClass(analytics.AnalyticsFacade.class));
         koinApplicationOrNull = diglobal.GlobalContainer.container;
         if(koinApplicationOrNull == null) {
            throw new IllegalStateException("KoinApplication has not been started");
         }
         user.UserFacade userFacade = (user.UserFacade)((discope.DiScope)koinApplicationOrNull.rootScope).registry.get(ClassRefs.kotlinClass(user.UserFacade.class));

         // Report the install referrer once, connecting to the Play Store referrer service
         tracking.AppReporter installReferrer = new tracking.AppReporter(this, userFacade);
         reportReferrer: {
            // Skipped when the reporter's storage already has referrer_reported set to true.
            if(!((SharedPreferences)installReferrer.storage).getBoolean("referrer_reported", false)) {
               ReferrerClient referrerTracker = new ReferrerClient(this);
               referrerstate.ReferrerSetupListener setupListener = new referrerstate.ReferrerSetupListener(installReferrer, referrerTracker);
               Context clientContext = (Context)referrerTracker.context;
               int clientState = referrerTracker.state;
               // State 2 with both a service and a connection counts as connected and reports code
               // 0. State 1 (connecting) and state 3 (closed) report code 3. Any other state
               // starts a new bind.
               if(clientState == 2 && referrerTracker.service != null && referrerTracker.connection != null) {
                  referrerlog.ReferrerLog.verbose("Service connection is valid. No need to re-initialize.");
                  setupListener.onSetupFinished(0);
               } else if(clientState == 1) {
                  referrerlog.ReferrerLog.warn("Client is already in the process of connecting to the service.");
                  setupListener.onSetupFinished(3);
               } else if(clientState == 3) {
                  referrerlog.ReferrerLog.warn("Client was already closed and can't be reused. Please create another instance.");
                  setupListener.onSetupFinished(3);
               } else {
                  referrerlog.ReferrerLog.verbose("Starting install referrer service setup.");
                  Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                  intent.setComponent(new ComponentName("com.android.vending",
                        "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                  List<ResolveInfo> list = clientContext.getPackageManager().queryIntentServices(intent, 0);
                  ServiceInfo serviceInfo;
                  // Uses the first resolved service. If none resolves, or it has no serviceInfo,
                  // the state resets to 0 and code 2 is reported.
                  if(list != null && !list.isEmpty() && (serviceInfo = list.get(0).serviceInfo) != null) {
                     String packageName = serviceInfo.packageName;
                     String name = serviceInfo.name;
                     storeCheck: {
                        if("com.android.vending".equals(packageName) && name != null) {
                           PackageManager storeManager = clientContext.getPackageManager();
                           try {
                              // A store package with a version code below 80837300, or a missing
                              // one, leaves storeCheck and falls through to the incompatible-store
                              // path with code 2.
                              if(storeManager.getPackageInfo("com.android.vending", 128).versionCode < 80837300) {
                                 break storeCheck;
                              }
                           } catch (PackageManager.NameNotFoundException e) {
                              break storeCheck;
                           }
                           // Binds with a copy of the intent, and stores the connection on the
                           // client before binding.
                           Intent bindIntent = new Intent(intent);
                           ReferrerServiceConnection connection = new ReferrerServiceConnection(referrerTracker, setupListener);
                           referrerTracker.connection = connection;
                           boolean bindService;
                           try {
                              // Flag 1 is Context.BIND_AUTO_CREATE.
                              bindService = clientContext.bindService(bindIntent, connection, 1);
                           } catch (SecurityException e) {
                              referrerlog.ReferrerLog.warn("No permission to connect to service.");
                              referrerTracker.state = 0;
                              setupListener.onSetupFinished(4);
                              break reportReferrer;
                           }
                           // On success no result is reported here; the connection object, which
                           // holds setupListener, is left to report it.
                           if(bindService) {
                              referrerlog.ReferrerLog.verbose("Service was bonded successfully.");
                              break reportReferrer;
                           }
                           // bindService returned false, so the state resets to 0 and code 1 is
                           // reported.
                           referrerlog.ReferrerLog.warn("Connection to service is blocked.");
                           referrerTracker.state = 0;
                           setupListener.onSetupFinished(1);
                           break reportReferrer;
                        }
                     }
                     referrerlog.ReferrerLog.warn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                     referrerTracker.state = 0;
                     setupListener.onSetupFinished(2);
                  } else {
                     referrerTracker.state = 0;
                     referrerlog.ReferrerLog.verbose("Install Referrer service unavailable on device.");
                     setupListener.onSetupFinished(2);
                  }
               }
            }
         }

         // Launches LaunchedTask (variant 9) in the application scope without waiting for it, so
         // it runs alongside the rest of onCreate.
         Scopes.launch(this.scope, null, new LaunchedTask(this, null, 9), 3);
         settings.SettingsStore resetFlag1 = this.settingsManager().store();
         // Replays every stored key: each key that read() resolves to a non-null SettingValue is
         // applied, and keys it can't read are skipped.
         for(String lifecycleLogger : resetFlag1.source.preferences().getAll().keySet()) {
            settings.SettingValue setting = resetFlag1.source.read(lifecycleLogger);
            if(setting != null) {
               resetFlag1.apply(lifecycleLogger, setting);
            }
         }

         // The lifecycle callbacks and the event listener are registered last, once the container
         // and settings are ready.
         this.registerActivityLifecycleCallbacks(new LifecycleCallbacks(1, this));
         AppEventListener listener = (AppEventListener)this.eventListenerLazy.getValue();
         this.listenerList.add(listener);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions such as NameNotFoundException without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown unchanged; the
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
