/*
 * Supplies the main-thread dispatcher object: c() fetches Android's main looper, throws
 * IllegalStateException if it is missing, and wraps d_2.a(mainLooper) in a c_2. a() returns a
 * fixed number and b() a hint string.
 */
package app.dispatch;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import app.job.h1_2;
import app.dispatch.c_2;
import app.dispatch.d_2;
import threadcontext.r_2;

public final class MainDispatcherFactory implements r_2 {
    @Override
    public int a() {
        // Evaluates to 1073741823, half of Integer.MAX_VALUE.
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public h1_2 c(List allFactories) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        final Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) throw new IllegalStateException("The main looper is not available");
        return new c_2(d_2.a(mainLooper));
    }

    @Override
    public String b() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }
}
