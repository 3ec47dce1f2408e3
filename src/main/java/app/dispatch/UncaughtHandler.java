/*
 * On Android API levels 26 and 27 only, H forwards an exception to the thread pre-handler returned
 * by the static Thread.getUncaughtExceptionPreHandler, which it finds by reflection. The lookup
 * runs once and its outcome is kept in the volatile field: `this` means not looked up yet, null
 * means no usable method, and a Method is reused directly. On every other API level H does
 * nothing.
 */
package app.dispatch;

import android.os.Build;

import app.coroutine.context.a_2;
import app.coroutine.context.j_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.job.w_2;
import app.job.x_2;

public final class UncaughtHandler extends a_2 implements x_2 {
    private volatile Object preHandler = this; // the cached pre-handler getter (or null), or 'this' while not looked up yet

    public UncaughtHandler() {
        super(w_2.l);
    }

    public void H(j_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            final Method preHandlerMethod;
            final Object preHandleObj = preHandler;
            // True only before the first lookup. Two threads arriving together may both look up,
            // but both store the same outcome.
            if (!(preHandleObj != this)) {
                Method method = null;
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // A static method is required because it is invoked with a null receiver
                    // below.
                    if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) {
                        // Cache only an accessible method
                    } else {
                        method = null;
                    }
                } catch (Throwable t) {
                    // Cache the negative result
                }
                // Storing null also caches a failed or unusable lookup, so later calls skip the
                // reflection.
                preHandler = method;   // volatile write
                preHandlerMethod = method;
            } else {
                preHandlerMethod = (Method) preHandleObj;
            }
            // The returned object is used only if it is an UncaughtExceptionHandler; anything
            // else, or null, means the exception is not forwarded.
            final Object preHandler = (preHandlerMethod != null) ? preHandlerMethod.invoke(null) : null;
            final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = preHandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) preHandler : null;
            if (uncaughtExceptionHandler != null) {
                final Thread currentThread = Thread.currentThread();
                uncaughtExceptionHandler.uncaughtException(currentThread, exception);
            }
        }
    }
}
