/*
 * Serves several unrelated roles through one class: kind picks the role and target holds the
 * object it works on, cast inside each method. Roles include breadcrumb forwarding to a k5.p_2
 * handler, swipe-dismiss handling, tag writing through a TypedPayload, event routing, session
 * start tracking, channel records in shared preferences and drawer control. A method whose cast
 * does not match target fails, and among the instance methods only g and logEvent read kind.
 */
package app.analytics2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.internal.measurement.pa_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.priteria.multitimer.use.ui.scene.main.MainActivity;

import actions.SwitchedAction;
import app.channels.Alert;
import app.channels.AlertList;
import app.job.ArgsBuilder;
import app.log.AppLogger;
import app.log.LogLevel;
import app.migration.TaskRunnable;
import app.notification.ChannelManagerBase;
import app.rd.RDObject;
import app.rd.RdStore;
import app.sound2.TypedPayload;
import app.view.ActionTask2;
import coders.ValueCoder;
import contexts.CodingContext;
import registry.EnumRegistry;
import runnables.ArgsRunnable;
import storage.ModuleBase;
import timer2.RDReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public final class SessionEventHandler
        implements j3.a_2,
        n0.a0_2,
        s4.c_2,
        i5.b_2,
        j5.a_2,
        j3.h_2 {

    /**
     * Set once by a constructor; g gives kind 4 its own result, and logEvent treats 1 as the
     * frontend role and every other value as the worker role.
     */
    public int kind;
    /**
     * Role object; b is the only method that replaces it after construction.
     */
    public Object target;

    /**
     * Builds a default target for kinds 13 (ReentrantReadWriteLock), 15 (ArrayList) and 18 (an
     * ef.p_2 pool in minutes on df.f_2.l); every other kind leaves target null.
     */
    public SessionEventHandler(int kind) {
        this.kind = kind;
        if (kind != 13) {
            if (kind == 15) {
                this.target = new ArrayList();
            } else if (kind == 18) {
                x7.a_2.j(TimeUnit.MINUTES, "timeUnit");
                x7.a_2.j(df.f_2.l, "taskRunner");
                this.target = new ef.p_2(TimeUnit.MINUTES, df.f_2.l);
            }
        } else {
            this.target = new ReentrantReadWriteLock();
        }
    }

    public SessionEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds an object with a name field and a parameters object holding every bundle entry, e.g.
     * bundle {count=3} with name tap gives name tap and parameters {count:3}; a NaN or infinite
     * double value makes put throw JSONException.
     */
    public static String bundleToJson(Bundle bundle, String str) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    /**
     * Each file from store.e() whose name is absent from the list goes to k4.s_2.g only when
     * k4.s_2.b(file, true) differs from store.b.a(), which is read once before the loop; files
     * with listed names are skipped.
     */
    @Override
    public final void a(Object obj) {
        List list = (List) obj;
        k4.s_2 store = (k4.s_2) this.target;
        int currentCode = store.b.a();
        Iterator it = store.e().iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            if (!list.contains(file.getName())) {
                if (k4.s_2.b(file, true) != currentCode) {
                    k4.s_2.g(file);
                }
            }
        }
    }

    public SessionEventHandler(ef.p_2 pool) {
        this.kind = 18;
        this.target = pool;
    }

    public SessionEventHandler(TypedPayload dataOutputImpl) {
        this.kind = 16;
        this.target = dataOutputImpl;
    }

    /**
     * Same as new SessionEventHandler(18) when timeUnit is MINUTES.
     */
    public SessionEventHandler(TimeUnit timeUnit) {
        this.kind = 18;
        x7.a_2.j(timeUnit, "timeUnit");
        x7.a_2.j(df.f_2.l, "taskRunner");
        this.target = new ef.p_2(timeUnit, df.f_2.l);
    }

    public SessionEventHandler(TimeUnit timeUnit, df.f_2 taskRunner) {
        this.kind = 18;
        x7.a_2.j(timeUnit, "timeUnit");
        x7.a_2.j(taskRunner, "taskRunner");
        this.target = new ef.p_2(timeUnit, taskRunner);
    }

    /**
     * Installs the handler that c forwards to, replacing any earlier target; the debug line is
     * written only when the FirebaseCrashlytics tag is loggable at level 3, Log.DEBUG.
     */
    @Override
    public final void b(k5.p_2 handler) {
        this.target = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Prefixes the bundleToJson text with $A$:, stamps it with the current time minus controller.d
     * (5000 ms now with d at 1200 gives 3800) and hands a k5.l_2 task to worker.e.r. Without a
     * handler the event is dropped; one that fails to serialise is dropped after a warning.
     */
    @Override
    public final void c(Bundle bundle, String str) {
        k5.p_2 handler = (k5.p_2) this.target;
        if (handler != null) {
            try {
                String str2 = "$A$:" + bundleToJson(bundle, str);
                k5.r_2 controller = handler.a;
                controller.getClass();
                long timestamp = System.currentTimeMillis() - controller.d;
                k5.o_2 worker = controller.g;
                worker.getClass();
                k5.l_2 task = new k5.l_2(worker, timestamp, str2);
                worker.e.r(task);
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * XmlSerializer accepts attribute only right after startTag and before any content, so this
     * call must follow the tag it belongs to.
     */
    public final void writeClassAttribute(String str) throws IOException {
        ((XmlSerializer)((TypedPayload)target).sink).attribute(null,"class",str);
    }

    @Override
    public final boolean e(View view) {
        if (((SwipeDismissBehavior) this.target).canSwipeDismissView(view)) {
            WeakHashMap weakHashMap = m0.x0_2.a;
            boolean rtl = m0.g0_2.d(view) == 1;
            int swipeDirection = com.google.android.material.behavior.SwipeDirections.of((SwipeDismissBehavior) this.target);
            // Direction 0 in right-to-left or direction 1 in left-to-right gives minus the width,
            // e.g. -300 for a 300 px view; every other pairing gives plus the width.
            m0.x0_2.j(view, (swipeDirection == 0 && rtl) || (swipeDirection == 1 && !rtl) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            ((SwipeDismissBehavior) this.target).getClass();
            return true;
        }
        return false;
    }

    /**
     * False writes nothing, so it is encoded as the tag's absence.
     */
    public final void reportOvertime(boolean overtime) throws IOException {
        if (overtime)
            ((TypedPayload)target).writeTag("Overtime", null);
    }

    /**
     * Kind 4 copies target into a fresh ArrayList so later changes to target do not reach the
     * returned task; every other kind returns null.
     */
    @Override
    public final Object g(j3.i_2 task) {
        switch (kind) {
            case 4:
                ArrayList arrayList = new ArrayList();
                arrayList.addAll((Collection) target);
                return ArgsBuilder.taskOf(arrayList);
            default:
                return null;
        }
    }

    @Override
    public final j3.s_2 h(Object obj) {
        return ArgsBuilder.taskOf(true);
    }

    /**
     * Null values write nothing, but serializer is still passed to x7.a_2.j first; non-null values
     * are encoded with this handler as the output.
     */
    public final void encodeIfNotNull(Object value, ValueCoder encoder, CodingContext serializer) throws IOException {
        x7.a_2.j(serializer, "ctx");
        if (value != null) {
            encoder.encode(value, this, serializer);
        }
    }

    /**
     * Emits a tag named tagName whose content work is bundled in a TaskRunnable of mode 2 with
     * encoder, value, this and serializer; a null value emits no tag rather than an empty one. The
     * string and object variants below keep the same null rule.
     */
    public final void encodeField(String tagName, Object value, ValueCoder encoder, CodingContext serializer) throws IOException {
        x7.a_2.j(encoder, "coder");
        x7.a_2.j(serializer, "ctx");
        if (value != null) {
            ((TypedPayload)target).writeTag(tagName, new TaskRunnable(encoder, value, this, serializer, 2));
        }
    }

    public final void encodeStringField(String key, String value) throws IOException {
        if (value != null) {
            ((TypedPayload)target).writeTag(key, new SwitchedAction(this, 27, value));
        }
    }

    public final void encodeObjectField(String key, Object value, EnumRegistry enumRegistry) throws IOException {
        if (value != null) {
            ((TypedPayload)target).writeTag(key, new ActionTask2(this, enumRegistry, value, 3));
        }
    }

    public final void logEvent(String str, String str2, Bundle bundle) {
        switch (kind) {
            case 1:
                // The frontend role rejects a non-empty app id with IllegalStateException; a null
                // or empty str lets the event be tracked with origin auto at the current
                // wall-clock time.
                if (!TextUtils.isEmpty(str)) {
                    ((MeasurementRuntime) ((MeasurementFrontend) target).runtime).getClass();
                    throw new IllegalStateException("Unexpected call on client side");
                }
                MeasurementFrontend frontend = (MeasurementFrontend) target;
                ((y2.b_2) frontend.clock()).getClass();
                frontend.trackEvent("auto", str2, bundle, true, true, System.currentTimeMillis());
                break;
            default:
                // The worker role needs an app id: without one it logs a warning if runtime exists
                // and otherwise returns silently; with one, an ArgsRunnable of mode 6 posts the
                // event to the scheduler.
                if (TextUtils.isEmpty(str)) {
                    MeasurementRuntime runtime = ((MeasurementWorker) this.target).runtime;
                    if (runtime != null) {
                        MeasurementLogger logger = runtime.logger;
                        MeasurementRuntime.requireInitialized(logger);
                        logger.warning.logValue(str2, "AppId not known when logging event");
                        return;
                    }
                    return;
                }
                ((MeasurementWorker) this.target).scheduler().post(new ArgsRunnable(this, str, str2, bundle, 6));
                break;
        }
    }

    public final void checkSessionStart(boolean z, long j10) {
        ((SessionTracker) this.target).checkOnWorkerThread();
        ((SessionTracker) this.target).checkInitialized();
        // Expiry only marks a start pending here and, when sessionFeatureFlag is on, tells the
        // session handler; the start itself happens below.
        if (((SessionTracker) this.target).preferences().isSessionExpired(j10)) {
            ((SessionTracker) this.target).preferences().pendingSessionStart.set(true);
            pa_2.a();
            if (((SessionTracker) this.target).config().isEnabled(null, AnalyticsConstants.sessionFeatureFlag)) {
                ((SessionTracker) this.target).sessionHandler().onNewSession();
            }
        }
        ((SessionTracker) this.target).preferences().lastActivityTime.set(j10);
        // The pending flag can be left over from earlier, such as checkForegroundSession in the
        // background or startSession returning early, so a session may start here even without
        // expiring now.
        if (((SessionTracker) this.target).preferences().pendingSessionStart.get()) {
            startSession(j10);
        }
    }

    /**
     * When expired at the current wall-clock time, marks a start pending but starts it at once
     * only when importance is 100, IMPORTANCE_FOREGROUND; otherwise the next checkSessionStart
     * does it.
     */
    public final void checkForegroundSession() {
        ((SessionTracker) this.target).checkOnWorkerThread();
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo;
        MeasurementPreferences preferences = ((SessionTracker) this.target).preferences();
        ((y2.b_2) ((SessionTracker) this.target).clock()).getClass();
        if (preferences.isSessionExpired(System.currentTimeMillis())) {
            ((SessionTracker) this.target).preferences().pendingSessionStart.set(true);
            runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                ((SessionTracker) this.target).logger().verbose.log("Detected application was in foreground");
                ((y2.b_2) ((SessionTracker) this.target).clock()).getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * Does nothing while the runtime is disabled, so a pending start stays pending.
     */
    public final void startSession(long j10) {
        ((SessionTracker) this.target).checkOnWorkerThread();
        if (!((MeasurementRuntime) ((SessionTracker) this.target).runtime).isEnabled()) {
            return;
        }
        ((SessionTracker) this.target).preferences().lastActivityTime.set(j10);
        ((y2.b_2) ((SessionTracker) this.target).clock()).getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ((SessionTracker) this.target).logger().verbose.logValue(Long.valueOf(elapsedRealtime), "Session started, time");
        // The session id is j10 in whole seconds, e.g. 1234567 ms gives 1234; it becomes the _sid
        // user property, the stored id and the _sid of the _s event.
        Long valueOf = j10 / 1000;
        ((SessionTracker) this.target).frontend().setUserProperty("auto", "_sid", valueOf, j10);
        ((SessionTracker) this.target).preferences().sessionId.set(valueOf);
        ((SessionTracker) this.target).preferences().pendingSessionStart.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", valueOf);
        ((SessionTracker) this.target).frontend().logEvent(j10, bundle, "auto", "_s");
        // A non-empty stored referrer adds an _ssr event carrying it as _ffr.
        String g = ((SessionTracker) this.target).preferences().sessionReferrer.get();
        if (!TextUtils.isEmpty(g)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", g);
            ((SessionTracker) this.target).frontend().logEvent(j10, bundle2, "auto", "_ssr");
        }
    }


    // ----------------- ChannelManager
    public final void saveChannelRecord(Alert channel) throws JSONException {
        // Appends the record without checking for one with the same code, so repeating a call
        // stores it twice, then passes the whole list to ModuleBase.saveState.
        String str = "create channel record: " + channel.code + ", " + channel.title;
        x7.a_2.j(str, "message");
        AppLogger.log("Notification", null, str, null, LogLevel.VERBOSE);

        ArrayList data = new ArrayList();

        Context context = ((ChannelManagerBase)target).context;
        x7.a_2.j(context, "context");
        SharedPreferences pref = context.getSharedPreferences("h1tf", 0);
        String json = pref.getString("t2iz", null);

        // Records come from preference file h1tf, key t2iz; a missing key starts from zd.o_2.l,
        // and malformed JSON throws JSONException before anything is saved.
        Collection alerts = ((json==null)? zd.o_2.l : ((AlertList) AlertList.DEFAULT_LIST.serializer().b(new RdStore((RDObject) RDReader.parse(new JSONObject(json), "")))).alerts);

        data.addAll(alerts);
        data.add(channel);

        ModuleBase.saveState(((ChannelManagerBase)target).context, data);
    }

    /**
     * Returns the first record whose code matches under x7.a_2.b, or null with no log or save when
     * none does.
     */
    public final Alert deleteChannelRecord(String code) throws JSONException {
        x7.a_2.j(code, "code");
        ArrayList data = new ArrayList();
        Context context = ((ChannelManagerBase)target).context;
        x7.a_2.j(context, "context");
        SharedPreferences pref = context.getSharedPreferences("h1tf", 0);
        String json = pref.getString("t2iz", null);

        Collection alerts = ((json==null)? zd.o_2.l : ((AlertList) AlertList.DEFAULT_LIST.serializer().b(new RdStore((RDObject) RDReader.parse(new JSONObject(json), "")))).alerts);
        data.addAll(alerts);
        Iterator iterator = data.iterator();
        Object found;
        while (true) {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
            if (x7.a_2.b(((Alert)found).code, code))
                break;
        }
        Alert channel = (Alert) found;
        if (channel == null)
            return null;
        String str = "delete channel record: " + channel.code + ", " + channel.title;
        x7.a_2.j(str, "message");
        AppLogger.log("Notification", null, str, null, LogLevel.VERBOSE);
        // ArrayList.remove drops only the first equal element, so duplicates need one call each.
        data.remove(channel);
        ModuleBase.saveState(((ChannelManagerBase)target).context, data);
        return channel;
    }

    /**
     * Read-only lookup of the first record whose title matches under x7.a_2.b; malformed stored
     * JSON throws JSONException.
     */
    public final Alert findChannelByName(String title) throws JSONException {
        Context context = ((ChannelManagerBase)target).context;
        x7.a_2.j(context, "context");
        SharedPreferences pref = context.getSharedPreferences("h1tf", 0);
        String json = pref.getString("t2iz", null);

        Collection alerts = ((json==null)? zd.o_2.l : ((AlertList) AlertList.DEFAULT_LIST.serializer().b(new RdStore((RDObject) RDReader.parse(new JSONObject(json), "")))).alerts);
        Iterator iterator = alerts.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            Object channel = iterator.next();
            if (x7.a_2.b(((Alert)channel).title, title))
                return (Alert)channel;
        }
    }

    /**
     * Same lookup by code, but any Throwable, JSONException included, reaches the caller unchecked
     * through sneakyThrow, so nothing is declared.
     */
    public final Alert findChannelByCode(String code) {
        try {
            x7.a_2.j(code, "code");
            Context context = ((ChannelManagerBase)target).context;
            x7.a_2.j(context, "context");
            SharedPreferences pref = context.getSharedPreferences("h1tf", 0);
            String json = pref.getString("t2iz", null);

            Collection alerts = ((json==null)? zd.o_2.l : ((AlertList) AlertList.DEFAULT_LIST.serializer().b(new RdStore((RDObject) RDReader.parse(new JSONObject(json), "")))).alerts);
            Iterator iterator = alerts.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    return null;
                }
                Object channel = iterator.next();
                if (x7.a_2.b(((Alert)channel).code, code))
                    return (Alert)channel;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // ----------------- MainDrawer
    public final void openDrawer() {
        // The drawer is checked before the menu view; for a missing one, x7.a_2.m0 gets the field
        // name and throw null raises NullPointerException if m0 returns. close and isDrawerOpen
        // repeat this handling.
        DrawerLayout drawer = ((MainActivity)target).drawer;
        if (drawer == null) {
            x7.a_2.m0("mDrawer");
            throw null;
        }
        View view = ((MainActivity)target).navigationMenuView;
        if (view != null) {
            drawer.openDrawer(view);
        } else {
            x7.a_2.m0("mMenuView");
            throw null;
        }
    }

    public final void close() {
        DrawerLayout drawer = ((MainActivity)target).drawer;
        if (drawer == null) {
            x7.a_2.m0("mDrawer");
            throw null;
        }
        View view = ((MainActivity)target).navigationMenuView;
        if (view != null) {
            drawer.closeDrawer(view);
        } else {
            x7.a_2.m0("mMenuView");
            throw null;
        }
    }

    public final boolean isDrawerOpen() {
        DrawerLayout drawer = ((MainActivity)target).drawer;
        if (drawer == null) {
            x7.a_2.m0("mDrawer");
            throw null;
        }
        View view = ((MainActivity)target).navigationMenuView;
        if (view != null) {
            return drawer.isDrawerOpen(view);
        }
        x7.a_2.m0("mMenuView");
        throw null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass
        // undeclared; it never returns, and the return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
