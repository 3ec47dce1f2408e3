/** Stands for FirebaseApp, as the crash reporter and analytics reach it. */
package app.util2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crashlytics.CrashReporter;
import core.CrashController;
import core.CrashCore;
import worker.TaskWorker;

/**
 * Stand-in for the Firebase app, which can't be had here: it holds the application context and
 * hands out the components the app asks for (the crash reporter, whose reports go to the log).
 */
public final class AppInstance {
    private static final AppInstance INSTANCE = new AppInstance();

    public Context context;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private AppInstance() {
    }

    public static AppInstance getInstance() {
        return INSTANCE;
    }

    /**
     * The Firebase app is set up with the application as the process starts; here the context is
     * taken from the running application on first use.
     */
    public synchronized void ensureInitialized() {
        if (this.context != null) {
            return;
        }
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            this.context = (Context) application;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.", e);
        }
        if (this.context == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
    }

    public synchronized Object get(Class<?> type) {
        Object component = this.components.get(type);
        if (component == null && type == CrashReporter.class) {
            // Only CrashReporter is built here; any other type gives null, as FirebaseApp's get
            // does for a component it lacks.
            component = new CrashReporter(new CrashCore(new CrashController(new TaskWorker())));
            this.components.put(type, component);
        }
        return component;
    }
}
