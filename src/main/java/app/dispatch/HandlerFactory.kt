package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.dispatch.c_2

object DispatchHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Wraps a main-thread Handler; a failure leaves no wrapper
        runCatching { c_2(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    // Creates an asynchronous Handler for the looper, falling back to a plain one
    @JvmStatic
    fun createHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= 28) {
        // createAsync is static from API 28, hence the null receiver.
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    } else {
        try {
            // Below 28 the (Looper, Callback, boolean) constructor is tried with async true. Only
            // NoSuchMethodException falls back to a plain Handler; other reflection errors
            // propagate.
            Handler::class.java
                .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                .newInstance(looper, null, true)
        } catch (ex: NoSuchMethodException) {
            Handler(looper)
        }
    } as Handler
}
