/**
 * Stands for FirebaseApp (the default app): c() is getInstance, b(cls) gets a component. Firebase
 * can't be had here; the only component is the remote config one (h6.j_2), built on the process's
 * application the way Firebase's start-up provider would give it.
 */
package app.util2;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashMap;

public final class g_2 {
    private static g_2 instance;

    private final Context context;
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 c() {
        synchronized (g_2.class) {
            if (instance == null) {
                Context application = ActivityThread.currentApplication();
                if (application == null) {
                    throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
                }
                instance = new g_2(application);
            }
            return instance;
        }
    }

    public final Object b(Class cls) {
        synchronized (this.components) {
            Object component = this.components.get(cls);
            if (component == null) {
                if (cls != h6.j_2.class) {
                    // Any other type throws, where FirebaseApp's get gives null for a component it
                    // lacks.
                    throw new IllegalArgumentException("No Firebase component for " + cls.getName());
                }
                component = new h6.j_2(this.context);
                this.components.put(cls, component);
            }
            return component;
        }
    }
}
