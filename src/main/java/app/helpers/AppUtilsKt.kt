/*
 * Helpers shared across the app: runtime type checks that throw a ClassCastException after passing
 * it through Checks.sanitizeStackTrace, unit, angle and colour arithmetic, and Result.Failure
 * wrapping and unwrapping. Others read purchase state to derive free quotas, choose an alarm task
 * from a page's sound, or start background loads and subscriptions. The rest build a results
 * dialog or a popup, trim margins from text, and pick a fragment transition animation. Most
 * functions cast their arguments to concrete app types and fail with ClassCastException when given
 * anything else.
 */
@file:JvmName("AppUtilsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.helpers

import android.animation.AnimatorInflater
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import androidx.fragment.app.r_2
import androidx.fragment.app.y_2
import analytics.ResultCallback
import app.billing.ProductCatalog
import app.billing3.PurchaseState
import app.datastore.DeferredAction
import app.duration.Duration
import app.events.ScheduleListener
import app.icons.Resource
import app.pagestate.PageSnapshot
import app.pagestate.PageWrapper
import app.popup2.ContextFactory
import app.popup2.PopupAnchor
import app.popup2.PopupHelper
import app.rd.FieldTypes
import app.rd.ValueWriter
import app.results.ResultsDialog
import app.results.ValuePair
import app.sound.Sound
import app.sound2.ChainedTask
import app.sound2.SoundAlert
import app.sound2.Task
import app.sound2.VibrationTask
import app.store.HistoryManager
import app.timer.mode.TrackerType
import app.util2.AppHelpers
import util.Checks
import registry.EnumRegistry
import color.ArgbColor
import com.priteria.multitimer.R
import com.priteria.multitimer.app.ApplicationContext
import data.query.Conditions
import data.query.Query
import data.query.SqlExpression
import app.entity.EntityHandler
import records.RecordId
import records.RecordIdHolder
import app.outline.SessionMerger
import model.TransactionalEntity
import sync.BoardListUpdater
import sync.LoadRequest
import threads.Worker
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.FunctionBase

/**
 * Returns Nothing, so callers can use it as an expression. The message names the receiver's
 * runtime class, or "null" when the receiver is null.
 */
fun Any?.throwClassCast(exactTypeName: String) : Nothing {
    val className = if (null == this) "null" else this::class.java.name
    val e = ClassCastException("$className cannot be cast to $exactTypeName")
    Checks.sanitizeStackTrace("app.helpers.AppUtilsKt", e)
    throw e
}

/**
 * Null always passes. Arity comes from FunctionBase first, then from the Function0 to Function3
 * interfaces, and is -1 otherwise. For example, a one-argument lambda checked against 2 gets count
 * 1 and throws "... cannot be cast to kotlin.jvm.functions.Function2".
 */
fun checkFunctionType(expectedArity: Int, value: Any?) {
    if (value == null) return
    val count = when (value) {
        is FunctionBase<*> -> value.arity
        is Function0<*> -> 0
        is Function1<*, *> -> 1
        is Function2<*, *, *> -> 2
        is Function3<*, *, *, *> -> 3
        else -> -1
    }
    if (value !is Function<*> || count != expectedArity) {
        value.throwClassCast("kotlin.jvm.functions.Function$expectedArity")
    }
}

/**
 * TimeUnit.convert truncates, so the larger direction is picked first. For SECONDS to MILLISECONDS
 * it yields 1000 and 2.5 becomes 2500.0. For MILLISECONDS to SECONDS it yields 0, so the value is
 * divided by 1000 instead: 1500.0 becomes 1.5.
 */
fun convertDurationUnit(value: Double, sourceUnit: TimeUnit, targetUnit: TimeUnit): Double {
    val sourceInTargets = targetUnit.convert(1L, sourceUnit)
    if (sourceInTargets > 0L) {
        return value * sourceInTargets
    }
    return value / sourceUnit.convert(1L, targetUnit)
}

/**
 * Wraps the throwable in the same Result.Failure type that throwIfFailure looks for.
 */
val Throwable.failure: Result.Failure @JvmName("failure") get() = Result.Failure(this)


/**
 * Any receiver that is not a Result.Failure, including null, returns without effect.
 */
fun Any?.throwIfFailure() {
    if (this is Result.Failure) throw this.exception
}

/**
 * A converter's result must be a CharSequence or null, otherwise the cast throws. Without a
 * converter, null and text go through the CharSequence overload, a Char is appended as a
 * character, and anything else uses toString.
 */
fun appendValue(sb: StringBuilder, value: Any?, converter: ((Any?) -> Any?)?) {
    if (converter != null) {
        sb.append(converter(value) as CharSequence?)
        return
    }
    when(value) {
        null, is CharSequence -> sb.append(value as CharSequence?)
        is Char -> sb.append(value)
        else -> sb.append(value.toString())
    }
}

/**
 * Radians to degrees, for example PI/2 gives 90.
 */
fun Float.toDegrees(): Float = this / java.lang.Math.PI.toFloat() * 180F

/**
 * Adds 10 to each colour channel, capped at 255, and keeps alpha. A red of 250 becomes 255, a
 * green of 100 becomes 110.
 */
fun ArgbColor.brighten(): Int {
    val a = android.graphics.Color.alpha(argb)
    val r = Math.min(android.graphics.Color.red(argb) + 10, 255)
    val g = Math.min(android.graphics.Color.green(argb) + 10, 255)
    val b = Math.min(android.graphics.Color.blue(argb) + 10, 255)
    return android.graphics.Color.argb(a, r, g, b)
}

/**
 * A non-null listener must be a PageWrapper around a PageSnapshot, or the cast throws. A sound
 * with vibration gives a ChainedTask of sound then vibration. A sound alone gives a SoundAlert,
 * and vibration alone gives a VibrationTask. With neither, a ChainedTask is built from the
 * context.
 */
fun createAlarmNotifier(context: Context, listener: ScheduleListener?, useVibrator: Boolean) : Task {
    val sound : Sound? = if (listener != null) ((listener as PageWrapper).entity as PageSnapshot).source else null
    if(null != sound) {
        if(useVibrator) {
            val tasks = listOf<Task>(
                SoundAlert(context, sound.uri),
                VibrationTask(context)
            )
            return ChainedTask(tasks)
        }
        return SoundAlert(context, sound.uri)
    }
    if(useVibrator) {
        return VibrationTask(context)
    }
    return ChainedTask(context)
}

/**
 * The holder must be a TransactionalEntity; the id is built from its entity link's type and id.
 */
fun recordIdOf(holder: RecordIdHolder): RecordId {
    val link = (holder as TransactionalEntity).entity
    return EnumRegistry.recordId(link.type, link.id)
}


/**
 * True as soon as any catalog product reports PURCHASED; an empty product list gives false.
 */
val Context.isPurchased: Boolean get() {
    val catalog = (this.applicationContext as ApplicationContext).productCatalog.value as ProductCatalog
    return catalog.products.any {
        catalog.market.getPurchaseState(it as app.billing3.Product) == PurchaseState.PURCHASED
    }
}

/**
 * Both quotas are null once isPurchased is true, and otherwise a fixed count: 1 here and 12 for
 * freeQuotaLarge.
 */
val Context.freeQuotaSmall : Int? get() = if(isPurchased) null else 1

val Context.freeQuotaLarge : Int? get() = if(isPurchased) null else 12


/**
 * A local file name takes precedence, with code 14; otherwise the url is used with code 13. The
 * worker starts immediately and receives c through the DeferredAction.
 */
fun Resource.downloadAsync(context: Context, c: (Any?, Any?) -> Any?) {
    val fileName = file
    val task = if(null != fileName) {
        Worker(DeferredAction(fileName, 14, c))
    }
    else {
        Worker(DeferredAction(url, 13, c))
    }
    task.start()
}

@JvmField
var lastNotifyTime : Long? = null

@JvmField
var requestCounter = 0

/**
 * The LoadRequest is bound to a Handler on the main looper. BoardListUpdater with 4 and the nodes
 * turns a fresh Conditions into the SqlExpression. The query is subscribed for TrackerType records
 * through HistoryManager with a ResultCallback using code 3.
 */
fun loadNodesAsync(context: Context, nodes: List<*>, recordId: RecordId, s: SessionMerger) {
    val looper = context.mainLooper
    val handler = Handler(looper)
    val callback = LoadRequest(handler, recordId, context, s)

    val appContext = context.applicationContext as ApplicationContext
    val historyManager = appContext.historyManager.value as HistoryManager

    val classInfo = TrackerType::class.java
    val q = BoardListUpdater(4, nodes)
    val e = q.invoke(Conditions()) as SqlExpression
    val query = Query(e, null, null)

    val resultCallback = ResultCallback(callback, 3)
    historyManager.subscribe(classInfo, query, null, resultCallback)
}

/**
 * The list holds cumulative durations, and each pair stores the step since the previous entry plus
 * the cumulative value. For example, [5m, 8m, 15m] gives (5m,5m), (3m,8m), (7m,15m).
 */
fun showDateItemsDialog(context: Context, date: Date, list: List<Duration>) {
    var offset = Duration.ZERO
    var items = ArrayList<ValuePair>()
    for(b in list) {
        items.add(ValuePair(b - offset, b))
        offset = b
    }

    val dialog = ResultsDialog(context)
    dialog.setDate(date)
    dialog.setItems(items)

    val builder = EntityHandler(dialog.context)
    builder.setView(dialog)

    val d = builder.buildDialog()
    // The view is given the built dialog as its callback before it is shown.
    dialog.callback = d
    d.show()
}

/**
 * An empty argument returns this unchanged. Otherwise each of the argument's elements is added
 * with the member plus, so on a shared key the argument's element replaces the receiver's.
 */
operator fun CoroutineContext.plus(context: CoroutineContext): CoroutineContext = if (context === EmptyCoroutineContext) this else
    context.fold(this) { acc, element -> acc + element }

fun ValueWriter.logEvent(event: String, logString: String) {
    this.setTyped(FieldTypes.STRING_TYPE, logString, event)
}


/**
 * The receiver must be a View. The PopupHelper is cached per context, and slot 0 holds at most one
 * popup: under the lock, any popup already there is dismissed before the new one is stored.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun PopupAnchor.showPopupAt(srType: Int, content: View) {
    val view = this as View

    val context = view.context
    val popupHelper = AppHelpers.getOrPutInCache(context, "gz8a", ContextFactory.INSTANCE) as PopupHelper
    synchronized(popupHelper) {
        val popup: PopupWindow? = popupHelper.popups.get(0) as PopupWindow?
        if (null != popup) {
            popupHelper.dismissPopup(popup, true)
        }

        popupHelper.popups.put(0, PopupHelper.createPopup(view, content, srType))
    }
}


/**
 * Removes leading whitespace followed by "|" from every line and drops a blank first or last line.
 *
 * @throws IllegalArgumentException if the margin prefix is a blank string.
 */
fun String.trimMargin(): String {
    require("|".isNotBlank()) { "marginPrefix must be non-blank string." }

    val lines = lines()
    val lastIndex = lines.lastIndex
    val result = ArrayList<String>()
    lines.forEachIndexed { index, line ->
        var trimmed: String? = null
        // Only the first and last lines are dropped, and only when blank; blank interior lines are
        // kept. For example, "\n  |a\n  b\n" becomes "a\n  b".
        if (index != 0 && index != lastIndex || !line.isBlank()) {
            val firstNonWhitespace = line.indexOfFirst { !it.isWhitespace() }
            // The marker counts only as the first non-whitespace character; lines without it,
            // including whitespace-only lines, are kept unchanged.
            if (firstNonWhitespace != -1 && line.startsWith("|", firstNonWhitespace)) {
                trimmed = line.substring(firstNonWhitespace + 1)
            }
            if (trimmed == null) {
                trimmed = line
            }
        }
        if (trimmed != null) {
            result.add(trimmed)
        }
    }
    // The original length is enough capacity, since trimming never lengthens the text.
    val builder = StringBuilder(length)
    result.joinTo(builder, "\n")
    return builder.toString()
}


/**
 * The starting resource is the fragment's own enter or exit id for the open or close direction. A
 * view with a layoutTransition gets no animation (null). Otherwise G is asked first, then the
 * transit codes 4097, 8194 and 4099 map to open, close and fade animators when no id was set.
 */
fun createFragmentAnimation(context: Context, fragment: r_2, enter: Boolean, isOpen: Boolean): y_2? {
    val nextAnim = fragment.J?.h ?: 0
    var animResId =
        if (isOpen) {
        if (enter) (fragment.J?.f ?: 0) else (fragment.J?.g ?: 0)
    } else {
        if (enter) (fragment.J?.d ?: 0) else (fragment.J?.e ?: 0)
    }
    fragment.e0(0, 0, 0, 0)
    if(fragment.F?.getTag(R.id.visible_removing_fragment_view_tag) != null) {
        fragment.F.setTag(R.id.visible_removing_fragment_view_tag, null)
    }
    if(fragment.F?.layoutTransition != null) {
        return null
    }

    val animation = fragment.G(animResId)
    if (animation != null){
        return y_2(animation)
    }

    if (animResId == 0 && nextAnim != 0)
        animResId = when (nextAnim) {
            4097 -> {
                if(enter) R.animator.fragment_open_enter else R.animator.fragment_open_exit
            }
            8194 -> {
                if(enter) R.animator.fragment_close_enter else R.animator.fragment_close_exit
            }
            4099 -> {
                if(enter) R.animator.fragment_fade_enter else R.animator.fragment_fade_exit
            }
            else -> -1
        }

    if (animResId != 0) {
        // An "anim" resource is tried as an Animation first. A missing resource is rethrown, and
        // any other RuntimeException falls through to the animator attempt.
        val isAnim = "anim" == context.resources.getResourceTypeName(animResId)
        if (isAnim) {
            try {
                val anim = AnimationUtils.loadAnimation(context, animResId)
                if (anim != null) {
                    return y_2(anim)
                }
                return null
            } catch (e: Resources.NotFoundException) {
                throw e
            } catch (e: RuntimeException) {
                // Not loadable as an animation; try it as an animator below.
            }
        }

        try {
            val animator = AnimatorInflater.loadAnimator(context, animResId)
            if (animator != null) {
                return y_2(animator)
            }
        } catch (e: RuntimeException) {
            // The animator path falls back to an Animation only for non-"anim" resources; for
            // "anim" resources the animator failure is rethrown.
            if (!isAnim) {
                val anim = AnimationUtils.loadAnimation(context, animResId)
                if (anim != null) {
                    return y_2(anim)
                }
            } else {
                throw e
            }
        }
    }
    return null
}

/**
 * The id that names this entity's record: its type and id (an entity without an id is given a
 * new one first).
 */
fun TransactionalEntity.toPlainModel(): RecordId = entity.createInfo()
