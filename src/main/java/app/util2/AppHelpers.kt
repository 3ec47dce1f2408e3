/*
 * Static helpers for an Android app. They resolve theme integers and motion-easing interpolators,
 * wrap sockets, read bounded system properties, map split APK file names, hash files, format
 * lenient messages, build instrument views from a kind and a model code, cache objects per
 * session, and plumb coroutines and tasks. Most helpers stand alone. resolveMotionEasing leans on
 * isFunctionCall and parseControlPoint, getSystemPropertyInt delegates to getSystemPropertyLong,
 * getUninterruptibly formats through formatTemplate, and getOrPutInCache goes through
 * asApplicationContext. processUpdateQueue consumes one mutable task list from its head, shared
 * across its recursive calls and the TaskRunnable it creates.
 */
package app.util2

import af.c0_2
import android.animation.TimeInterpolator
import android.content.Context
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import analytics.ResultCallback
import functions.Operation
import app.desktop.ContextLambda
import app.log.AppLogger
import app.log.LogLevel
import timer3.TimerList as GroupEntry
import timer3.TimerItem as NoteEntry
import timer3.Timer as TextEntry
import app.outline.Chapter
import app.filter.AuthState
import app.store.HistoryManager
import app.migration.ModuleTask
import app.migration.TaskRunnable
import app.ui.counter.CounterInstrumentView
import app.ui.extra.OtherControlsPanelB
import app.ui.extra.OtherStatusView
import app.ui.gauge.GaugeControlsPanel
import app.ui.gauge.GaugeStatsPanel
import app.ui.gauge.GaugeView
import app.ui.other.OtherControlsPanel
import app.ui.panel.HistoryPanel
import app.ui.panel.InstrumentObserverView
import app.timer5.TimerControlPanel as TimePickerPanel
import app.timer5.TimerStatusView as TimePickerStatusPanel
import ui.stopwatch.ControlsPanel as StopwatchControlsPanel
import ui.stopwatch.StatsPanel as StopwatchStatsPanel
import ui.instrument.InstrumentList as TimePickerList
import ui.instrument.TimerDetailsView as TimePickerStatusView
import ui.instrument.InstrumentControls as TimePickerView
import app.coroutine.context.k_2
import com.priteria.multitimer.app.ApplicationContext
import data.query.Conditions
import data.query.Query as SelectQuery
import data.query.SqlExpression
import timer3.TimerItem
import j3.o_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.Socket
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.logging.Level
import java.util.logging.Logger
import java.util.regex.Pattern
import k4.r0_2
import of.a0_2
import of.b_2
import of.c_2
import of.v_2
import org.json.JSONException
import app.job.f0_2
import app.job.f1_2
import app.job.g1_2
import app.job.h0_2
import app.job.m1_2
import app.job.q_2
import app.job.s1_2
import app.job.s_2
import app.job.w0_2
import app.job.w_2
import app.job.x0_2
import app.job.y_2
import app.job.z0_2
import app.job.z_2
import app.store.InstrumentStore
import sync.BoardListUpdater

/**
 * Abstract type whose instance side only declares findViewById and isInitialized; all the working
 * code sits in the companion.
 */
public abstract class AppHelpers
{
    // Every member is @JvmStatic, so Java callers reach these as static methods on AppHelpers.
    public companion object
    {
        // The result comes from the attribute only when the lookup returns a value of
        // decimal-integer type; a null lookup or any other type, such as a dimension or a color,
        // yields fallbackInt even though the attribute exists.
        @JvmStatic public fun resolveThemeInt(context: Context, attrResId: Int, fallbackInt: Int): Int
        {
            val typedValue = z_2.v0(context, attrResId)

            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC)
            {
                typedValue.data
            }
            else
            {
                fallbackInt
            }
        }

        // There are four outcomes: the fallback when the theme lacks the attribute, a thrown error
        // for non-string values, a loaded interpolator resource for plain strings, and a curve
        // built from cubic-bezier(...) or path(...) text.
        @JvmStatic public fun resolveMotionEasing(
            context: Context,
            attrResId: Int,
            fallbackInterpolator: Interpolator?
        ): TimeInterpolator?
        {
            val easingPathTypedValue = TypedValue()

            // resolveRefs is true, so references are followed and the final value's type is what
            // the next check sees.
            if (!context.theme.resolveAttribute(attrResId, easingPathTypedValue, true))
            {
                return fallbackInterpolator
            }

            if (easingPathTypedValue.type != TypedValue.TYPE_STRING)
            {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for "
                            + "?attr/motionEasing*Interpolator attributes "
                            + "or a string for ?attr/motionEasing* attributes."
                )
            }

            val easingPath = (easingPathTypedValue.string as CharSequence?).toString()

            // Any string that is neither form, such as the file path an interpolator reference
            // resolves to, is loaded through the value's resourceId.
            if (!isFunctionCall(easingPath, "cubic-bezier")
                && !isFunctionCall(easingPath, "path")
            )
            {
                return AnimationUtils.loadInterpolator(context, easingPathTypedValue.resourceId)
            }

            if (isFunctionCall(easingPath, "cubic-bezier"))
            {
                // The easing is specified with cubic-bezier(c1, c2, c3, c4), where 0 <= c1, c2, c3,
                // c4 <= 1
                val controlPoints = Pattern.compile(",").split(
                    easingPath.substring(
                        "cubic-bezier".length + 1,
                        easingPath.length - 1
                    )
                )
                // The substring drops "cubic-bezier(" and the closing ")". For example
                // "cubic-bezier(0.4,0,0.2,1)" leaves "0.4,0,0.2,1", which splits into four parts;
                // three or five parts throw here.
                if (controlPoints.size != 4)
                {
                    throw IllegalArgumentException(
                        "Motion easing theme attribute must have 4 control points if using"
                                + " bezier curve format; instead got: "
                                + controlPoints.size
                    )
                }

                // Each part passes through parseControlPoint first, so a value such as 1.5 throws
                // before o0.a_2.b is called; the four values keep their written order.
                return o0.a_2.b(
                    parseControlPoint(
                        controlPoints,
                        0
                    ),
                    parseControlPoint(
                        controlPoints,
                        1
                    ),
                    parseControlPoint(
                        controlPoints,
                        2
                    ),
                    parseControlPoint(
                        controlPoints,
                        3
                    )
                )
            }

            // "path(" and the closing ")" are stripped; the inner text goes to r0_2.h and that
            // result to o0.a_2.c.
            if (isFunctionCall(easingPath, "path"))
            {
                val path = r0_2.h(
                    easingPath.substring("path".length + 1, easingPath.length - 1)
                )
                return o0.a_2.c(path)
            }

            throw IllegalArgumentException("Invalid motion easing type: $easingPath")
        }

        // One a0_2 built from the socket is handed both to the inner b_2 around the output stream
        // and to the outer b_2 that wraps it, so both layers share the same object.
        @JvmStatic @Throws(IOException::class)
        public fun openSink(socket: Socket): b_2
        {
            val timeout = a0_2(socket)
            val sink = b_2(socket.getOutputStream(), timeout)
            return b_2(timeout, sink)
        }

        // Mirrors openSink for the input side: a single a0_2 is shared by the inner c_2 over the
        // input stream and the outer c_2.
        @JvmStatic @Throws(IOException::class)
        public fun openSource(socket: Socket): c_2
        {
            val timeout = a0_2(socket)
            val source = c_2(socket.getInputStream(), timeout)
            return c_2(timeout, source)
        }

        // When building or starting the coroutine throws, the throwable is first passed to
        // completion (through v7.a_2.d) and then rethrown, so both the completion and the caller
        // see the failure.
        @JvmStatic public fun startCoroutine(
            block: ie.p_2<Any?, Any?, Any?>,
            receiver: re.a_2<Any?>,
            completion: re.a_2<Any?>
        )
        {
            try
            {
                val intercepted = x7.a_2.K(x7.a_2.t(receiver, completion, block))
                we.j_2.a(intercepted, yd.i_2.a, null)
            }
            catch (e: Throwable)
            {
                completion.g(v7.a_2.d(e))
                throw e
            }
        }

        // The copy is made through the response's builder, with field g replaced by a new bf.b_2
        // built from two values of response.r; every other field keeps the builder's copy.
        @JvmStatic public fun rebuildResponse(response: c0_2): c0_2
        {
            val newBuilder = response.e()
            val d0 = response.r

            newBuilder.g = bf.b_2(d0.e(), d0.a())
            return newBuilder.a()
        }

        // An absent property, or one the security manager hides, gives default, and default is not
        // range-checked. A present value must parse as a Long and lie in min..max inclusive, or an
        // IllegalStateException is thrown. With min 1 and max 100, "200" and "abc" both throw,
        // while an unset property returns the default even if it is 0.
        @JvmStatic public fun getSystemPropertyLong(
            name: String,
            default: Long,
            min: Long,
            max: Long
        ): Long
        {
            var value: String? = null

            try
            {
                // A SecurityException is swallowed and treated like an unset property.
                value = System.getProperty(name)
            }
            catch (_: SecurityException)
            {
            }

            if (value != null)
            {
                val long =
                    value.toLongOrNull() ?: throw IllegalStateException("System property '$name' has unrecognized value '$value'")

                check(long in min..max) {
                    "System property '$name' should be in range $min..$max, but is '$long'"
                }

                return long
            }

            return default
        }

        // Flag bit 0x4 replaces min with 1, and bit 0x8 replaces max with Int.MAX_VALUE, whatever
        // the caller passed. With flags 0x4 and min 0, a value of "0" is rejected. Both bounds
        // stay within Int, so the final toInt never truncates.
        @JvmStatic public fun getSystemPropertyInt(
            name: String,
            default: Int,
            min: Int,
            max: Int,
            flags: Int
        ): Int
        {
            return getSystemPropertyLong(
                name, default.toLong(),
                if ((flags and 0x4 != 0)) 1L else min.toLong(),
                if ((flags and 0x8 != 0)) (Int.MAX_VALUE).toLong() else max.toLong()
            ).toInt()
        }

        // First the target context is merged into the continuation's context. If the merged
        // context is identical to the old one, the block runs directly in a we.w_2 built on the
        // continuation. If it differs but has the same ce.f_2.l element, the block runs in an s1_2
        // with thread state swapped. In every other case an f0_2 is started and a decision flag
        // says whether to return a result or the suspended marker.
        @JvmStatic public fun runWithContext(
            continuation: ee.c_2<Any?>,
            context: ce.j_2,
            block: ie.p_2<Any?, Any?, Any?>
        ): Any?
        {
            var oldContext = continuation.f()

            // Which merge is used depends on the Boolean that context.D(false, s_2.o) returns.
            val newContext =
                if (!(context.D(false, s_2.o) as Boolean)) oldContext.o(context)
                else x7.a_2.A(oldContext, context, false)

            // When the merged context carries a w_2.m element whose a() is false, the exception
            // from its v() is thrown before the block runs.
            val job = newContext.t(w_2.m) as w0_2?

            if (job != null && !job.a())
            {
                throw (job as f1_2).v()
            }

            if (newContext === oldContext)
            {
                val coroutine = we.w_2(continuation, newContext)
                return x7.a_2.j0(coroutine, coroutine, block)
            }

            // The same ce.f_2.l element on both sides is what allows the block to run inline here
            // instead of going through f0_2.
            if (newContext.t(ce.f_2.l) == oldContext.t(ce.f_2.l))
            {
                val coroutine = s1_2(continuation, newContext)
                val undispatchedContext = coroutine.n
                val oldThreadState = we.b0_2.b(undispatchedContext, null)

                try
                {
                    return x7.a_2.j0(coroutine, coroutine, block)
                }
                finally
                {
                    // Because this sits in finally, the earlier thread state is put back even when
                    // the block throws.
                    we.b0_2.a(undispatchedContext, oldThreadState)
                }
            }

            val coroutine = f0_2(continuation, newContext)
            startCoroutine(block, coroutine, coroutine)
            val decision = f0_2.p
            // The compareAndSet can lose a race to a concurrent resume, so the loop re-reads the
            // flag. State 0 becomes 1 and returns the suspended marker. State 2 returns the stored
            // result, or throws the q_2's a. Any other state throws.
            while (true)
            {
                when (decision.get(coroutine))
                {
                    0 ->
                    { // not decided yet: mark as suspended
                        if (decision.compareAndSet(coroutine, 0, 1))
                        {
                            return de.a_2.COROUTINE_SUSPENDED
                        }
                    }

                    2 ->
                    { // already resumed: return the result directly
                        val result = g1_2.a(coroutine.B())
                        if (result is q_2)
                        {
                            throw result.a
                        }
                        return result
                    }

                    else ->
                    {
                        throw IllegalStateException("Already suspended".toString())
                    }
                }
            }
        }

        // Low byte first, each masked with 0xff so negative bytes don't sign-extend. Bytes 0x34,
        // 0x12 give 0x1234 (4660), and 0xFF, 0xFF give 65535, not -1. offset + 1 must be a valid
        // index.
        @JvmStatic public fun readLittleEndianShort(offset: Int, data: ByteArray): Int
        {
            val value1 = data[offset].toInt() and 0xff
            val value2 = data[offset + 1].toInt() and 0xff

            return (value2 shl 8) or value1
        }

        // The name loses an optional "_digits" suffix and ".apk". "base-master.apk" gives "" and
        // "base-xxhdpi.apk" gives "config.xxhdpi". "feature-master_2.apk" becomes
        // "feature.config.master" and then "feature". "feature-xxhdpi.apk" gives
        // "feature.config.xxhdpi".
        @JvmStatic public fun getSplitConfigName(splitApk: File): String
        {
            // A file not ending in ".apk" fails with IllegalArgumentException before any renaming.
            require(splitApk.name.endsWith(".apk")) { "Non-apk found in splits directory." }

            var apkName = splitApk.name.replaceFirst("(_\\d+)?\\.apk".toRegex(), "")

            if (apkName == "base-master" || apkName == "base-main")
            {
                return ""
            }

            if (apkName.startsWith("base-"))
            {
                return apkName.replace("base-", "config.")
            }

            return apkName
                .replace("-", ".config.")
                .replace(".config.master", "")
                .replace(".config.main", "")
        }

        // All files feed one digest in list order, so reordering the list changes the result, and
        // an empty list hashes empty input. A missing file throws IOException from
        // FileInputStream. The encoding is URL-safe with no padding or line breaks.
        @JvmStatic @Throws(IOException::class, NoSuchAlgorithmException::class)
        public fun hashFilesBase64(files: List<File>): String
        {
            val digest = MessageDigest.getInstance("SHA256")
            val buffer = ByteArray(8192)

            files.forEach { file ->
                FileInputStream(file).use { stream ->
                    while (true)
                    {
                        // Only positive counts are added to the digest, and the loop ends only
                        // when read returns -1.
                        val bytesRead = stream.read(buffer)

                        if (bytesRead > 0)
                        {
                            digest.update(buffer, 0, bytesRead)
                        }

                        if (bytesRead == -1)
                        {
                            break
                        }
                    }
                }
            }

            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
        }

        // A w_2.m element is added as z0_2(null) only when the context lacks one, so the scope
        // always carries one and an existing element is kept.
        @JvmStatic public fun newCoroutineScope(context: ce.j_2): we.f_2
        {
            return we.f_2(
                if (context.t(w_2.m) == null)
                {
                    context.o(z0_2(null))
                }
                else
                {
                    context
                }
            )
        }

        // A ClassCastException is thrown if the application context is not an ApplicationContext.
        @JvmStatic public fun asApplicationContext(context: Context): ApplicationContext =
            (context.applicationContext as ApplicationContext)

        // The scope's context is merged with k_2.l. h0_2.a is then added, unless the context
        // already is h0_2.a or has a ce.f_2.l element. The re.d0_2 is returned right after S
        // starts it.
        @JvmStatic public fun startAsync(scope: we.f_2, block: ie.p_2<Any?, Any?, Any?>): re.d0_2<Any?>
        {
            val newContext = x7.a_2.A(scope.d(), k_2.l, true)
            val newContext2 = if (newContext === h0_2.a || newContext.t(ce.f_2.l) != null)
            {
                newContext
            }
            else
            {
                newContext.o(h0_2.a)
            }

            val coroutine = re.d0_2<Any?>(newContext2, true)
            coroutine.S(1, coroutine, block)
            return coroutine
        }

        // A finished task is reported at once, in this order: its exception is thrown, then a set
        // d flag gives CancellationException, otherwise g() is returned. An unfinished task gets a
        // listener registered on task.b, task.o() is called, and the result of intermediate.t() is
        // returned.
        @JvmStatic public fun awaitTask(task: j3.s_2<*>, continuation: ee.c_2<Any?>): Any?
        {
            if (task.j())
            {
                val exception = task.f()

                if (exception != null)
                {
                    throw exception
                }

                if (task.d)
                {
                    throw CancellationException("Task $task was cancelled normally.")
                }

                return task.g()
            }

            val intermediate = re.g_2(1, x7.a_2.K(continuation))
            intermediate.u()

            val bg = ze.b_2(intermediate)

            val og = o_2(ze.a_2.l, bg)

            task.b.a(og)
            task.o()

            return intermediate.t()
        }

        @JvmStatic public fun toBufferedSource(source: of.b0_2): v_2
        {
            return v_2(source)
        }

        // Nothing happens when the context has no w_2.m element. A null e is replaced by an x0_2
        // built from jobSupport.p() and the job itself.
        @JvmStatic public fun cancelJob(context: ce.j_2, e: CancellationException?)
        {
            val job = context.t(w_2.m) as w0_2?

            if (job != null)
            {
                val jobSupport = job as f1_2
                jobSupport.k(e ?: x0_2(jobSupport.p(), null, jobSupport))
            }
        }

        // A null response passes. Otherwise fields s, t and u must each be null, and the message
        // names the field with the kind as prefix, so kind "body" with a non-null t fails with
        // "body.cacheResponse != null".
        @JvmStatic public fun checkNoCachedResponses(kind: String, response: c0_2?)
        {
            if (response != null)
            {
                require(response.s == null) { "$kind.networkResponse != null" }
                require(response.t == null) { "$kind.cacheResponse != null" }
                require(response.u == null) { "$kind.priorResponse != null" }
            }
        }

        // The future must already be done, or IllegalStateException is thrown with the future
        // formatted into the message. Interruptions during get are retried and remembered, and the
        // interrupt flag is restored in finally, also when get throws ExecutionException. The
        // result itself is discarded.
        @JvmStatic @Throws(ExecutionException::class)
        public fun getUninterruptibly(future: Future<*>)
        {
            if (!future.isDone)
            {
                throw IllegalStateException(formatTemplate("Future was expected to be done: %s", future))
            }

            var interrupted = false
            try
            {
                while (true)
                {
                    try
                    {
                        future.get()
                        return  // success
                    }
                    catch (e: InterruptedException)
                    {
                        interrupted = true
                    }
                }
            }
            finally
            {
                if (interrupted)
                {
                    Thread.currentThread().interrupt()
                }
            }
        }

        // Float parsing throws NumberFormatException on non-numeric text; the bounds 0 and 1 are
        // themselves accepted.
        @JvmStatic public fun parseControlPoint(controlPoints: Array<String>, index: Int): Float
        {
            val controlPoint = controlPoints[index].toFloat()

            if (controlPoint < 0 || controlPoint > 1)
            {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: "
                            + controlPoint
                )
            }

            return controlPoint
        }

        // The kind chooses the table and the model code chooses the view, so one code maps to a
        // different view under each kind. Kind 1 knows seven codes, kind 2 five and kind 4 two.
        // Kind 3 returns a HistoryPanel whatever the model. Unknown codes, and kinds outside 1 to
        // 4, go to z_2.Z with a tag and the model.
        @JvmStatic public fun createModelHandler(kind: Int, context: Context, model: String): InstrumentObserverView
        {
            if (kind == 1)
            {
                return when (model)
                {
                    "e2kh" -> StopwatchControlsPanel(context)
                    "g5vs" -> GaugeControlsPanel(context)
                    "hz3x" -> TimePickerPanel(context)
                    "m6zp" -> CounterInstrumentView(context)
                    "ok9y" -> TimePickerView(context)
                    "s5lu" -> OtherControlsPanel(context)
                    "y9wg" -> OtherControlsPanelB(context)

                    else -> z_2.Z("ol98, $model")
                }
            }
            else if (kind == 2)
            {
                return when (model)
                {
                    "e2kh" -> StopwatchStatsPanel(context)
                    "g5vs" -> GaugeStatsPanel(context)
                    "hz3x" -> TimePickerStatusPanel(context)
                    "ok9y" -> TimePickerStatusView(context)
                    "y9wg" -> OtherStatusView(context)

                    else -> z_2.Z("c3nf, $model")
                }
            }
            else if (kind == 4)
            {
                return when (model)
                {
                    "g5vs" -> GaugeView(context)
                    "ok9y" -> TimePickerList(context)

                    else -> z_2.Z("o47e, $model")
                }
            }
            else if (kind == 3)
            {
                return HistoryPanel(context)
            }

            z_2.Z("q12j, $model, $kind")
        }

        // The lookup, the factory call and the store all happen under a lock on the sessionState
        // object, so for one key the factory runs only once across threads using this method. The
        // factory receives the application context, not the caller's context.
        @JvmStatic public fun getOrPutInCache(context: Context, key: String, factory: (Context) -> Any): Any
        {
            val applicationContext = asApplicationContext(context)

            val cache = applicationContext.sessionState

            synchronized (cache)
            {
                return cache.get(key) ?: factory(applicationContext).also {
                    cache.set(key, it)
                }
            }
        }

        // Both a cause and a message containing "getsockname failed" are required; a null message
        // gives false.
        @JvmStatic public fun isGetsockNameFailure(e: AssertionError): Boolean
        {
            return e.cause != null && e.message?.contains("getsockname failed") == true
        }

        // True for a TextEntry whose note holds non-whitespace text. A GroupEntry is true when any
        // item, checked recursively, is true, so an empty group gives false. Any other subtype
        // goes to z_2.Z.
        @JvmStatic public fun isBlankRecursive(entry: NoteEntry): Boolean
        {
            when (entry)
            {
                is TextEntry -> return !entry.note.isNullOrBlank()
                is GroupEntry -> return entry.items.any { isBlankRecursive(it as NoteEntry) }
            }

            z_2.Z("qox3, ${entry.javaClass}")
        }

        // "path(M0,0)" matches "path", while "path" alone and "xpath(...)" do not.
        @JvmStatic public fun isFunctionCall(value: String, functionName: String): Boolean
        {
            return value.startsWith("$functionName(") && value.endsWith(")")
        }

        // Builds its context exactly as startAsync does, but takes a y_2 scope and returns an
        // m1_2.
        @JvmStatic public fun startAsyncDefaults(scope: y_2, block: ie.p_2<Any?, Any?, Any?>): m1_2
        {
            val context = x7.a_2.A(scope.d(), k_2.l, true)

            val newContext = if (context === h0_2.a || context.t(ce.f_2.l) != null)
                context
            else
                context.o(h0_2.a)

            val coroutine = m1_2(newContext, true)
            coroutine.S(1, coroutine, block)
            return coroutine
        }

        // Arguments are first turned into strings in place: null becomes "null", and a throwing
        // toString becomes "<Class@hexhash threw ExceptionClass>" after a warning is logged. Then
        // each "%s" is filled from left to right. formatTemplate("a %s b %s", 1) gives "a 1 b %s",
        // and formatTemplate("x %s", 1, 2, 3) gives "x 1 [2, 3]".
        @JvmStatic public fun formatTemplate(template: String, vararg args: Any?): String
        {
            for (i in args.indices)
            {
                val placeholderValue = args[i]

                // Safely get the string representation of placeholder value

                (args as Array<Any?>)[i] = when (placeholderValue)
                {
                    null -> "null"

                    else ->
                    {
                        try
                        {
                            placeholderValue.toString()
                        }
                        catch (e: Exception)
                        {
                            val name = placeholderValue.javaClass.name
                            val hex = Integer.toHexString(System.identityHashCode(placeholderValue))
                            val objectToString = "$name@$hex"

                            Logger.getLogger("com.google.common.base.Strings").log(
                                Level.WARNING, "Exception during lenientFormat for $objectToString", e
                            )

                            "<$objectToString threw ${e.javaClass.name}>"
                        }
                    }
                }
            }

            // Split string into segments separated by placeholders and insert values at right locations

            val builder = StringBuilder(template.length + (16 * args.size))
            // Marks where the next template text to copy begins; i counts the arguments used so
            // far.
            var templateStart = 0
            var i = 0

            while (i < args.size)
            {
                val placeholderStart = template.indexOf("%s", templateStart)

                if (placeholderStart == -1)
                {
                    break
                }

                // Copies the template text between the previous placeholder and this one before
                // inserting the argument.
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i++])
                templateStart = placeholderStart + 2 // Length of "%s"
            }

            // Append remaining unmatched portion of template string

            builder.append(template, templateStart, template.length)

            // Append extra arguments

            if (i < args.size)
            {
                // Arguments left over without a matching "%s" are listed in brackets, separated by
                // commas.
                builder.append(" [")
                builder.append(args[i++])

                while (i < args.size)
                {
                    builder.append(", ")
                    builder.append(args[i++])
                }

                builder.append(']')
            }

            return builder.toString()
        }

        // Items that are all empty call the callback at once with an empty list and a null second
        // argument, without reaching the history manager. Otherwise the query goes to
        // manager.observe with the main looper and resultCallback; when the callback runs is up to
        // observe.
        @JvmStatic public fun updateWidgetsOnMainThread(
            context: Context,
            chapter: Chapter,
            callback: ie.p_2<Any?, Any?, Any?>
        )
        {
            if (chapter.items.isEmpty())
            {
                callback.i(emptyList<Any>(), null)
                return
            }

            val manager = (context.applicationContext as ApplicationContext).historyManager.get()

            // The chapter's items are ids of the instruments' named history entries.
            val query = (app.dispatch2.DispatchLambda(28, chapter.items).invoke(Conditions()) as SqlExpression)
            // The built condition becomes the select query; the other two arguments are null.
            val selectQuery = SelectQuery(query, null, null)
            val mapper = ContextLambda(context, 5)
            val mainLooper = context.mainLooper
            // The loaded rows and the error go on to the caller's two-argument callback.
            val resultCallback = ResultCallback(object : Operation {
                override fun invoke(first: Any?, second: Any?): Any? = callback.i(first, second)
            }, 4)

            manager.observe({ store: Any? ->
                // The mapper reads each entry through its ref, as the store hands entries out.
                (store as InstrumentStore).adapter.load(InstrumentStore.resolveClass(app.history.NamedHistoryEntryRef::class.java), selectQuery) { entry ->
                    mapper(store.convert(entry as model.Task))
                }
            }, mainLooper, resultCallback)
        }

        // Each call removes the head task. An empty list logs "end updates" and calls
        // calculator.b(). A task whose version exceeds instrument.lastSyncTime runs, and any other
        // is skipped by recursing. With versions [3, 5, 8] and lastSyncTime 5, both 3 and 5 are
        // dropped, since 5 is not greater, and 8 runs.
        @JvmStatic @Throws(JSONException::class)
        public fun processUpdateQueue(
            taskList: ArrayList<ModuleTask>,
            calculator: ie.a_2<*>,
            instrument: AuthState,
            context: Context
        )
        {
            // The head task is removed before it runs, and the same list goes into the
            // TaskRunnable, so each task is taken at most once and the rest continue after it
            // has run.
            val task = if (taskList.isEmpty()) null else taskList.removeAt(0)

            if (task == null)
            {
                AppLogger.log("Update", null, "end updates", null, LogLevel.DEBUG)
                calculator.b()
            }
            else if (task.version > instrument.lastSyncTime)
            {
                AppLogger.log("Update", null, "perform update ${task.version}", null, LogLevel.DEBUG)
                // The rest of the queue continues once the task has run.
                val next = TaskRunnable(taskList, calculator, instrument, context, 0)
                task.run(context, next)
                // The TaskRunnable is handed to task.run and is also invoked here directly once
                // run returns.
                next.invoke()
            }
            else
            {
                // Each skipped task adds one level of recursion before the next runnable task or
                // the end is reached.
                processUpdateQueue(taskList, calculator, instrument, context)
            }
        }

        // The match is exact and case-sensitive: only "GET" and "HEAD" give false, so "get" or
        // "POST" give true.
        @JvmStatic public fun requiresRequestBody(method: String): Boolean
        {
            return !(method == "GET" || method == "HEAD")
        }

        // A q_2 is replaced by v7.a_2.d applied to its a; any other value, null included, is
        // returned unchanged.
        @JvmStatic public fun unwrapValue(rawValue: Any?): Any? =
            if (rawValue is q_2) v7.a_2.d(rawValue.a) else rawValue
    }

    // Subclasses supply both abstract members; none of the companion helpers call them.
    public abstract fun findViewById(id: Int): View
    public abstract fun isInitialized(): Boolean
}
