/*
 * Every helper forwards to the standard library, android.util.Log, Errors or a constructor, so
 * helpers with the same body behave identically whatever they are called. Besides those, it holds
 * default-method bodies for ValueReader and coroutine Element, which compare keys with equals. It
 * also holds the history node built for one instrument, and a hash mixer whose every step keeps
 * zero, so 0 maps to 0. taskOf wraps a value in a task that has already finished. None of it keeps
 * state between calls.
 */
package app.job

import android.content.Context
import android.util.Log
import app.coroutine.context.CoroutineContext
import app.coroutine.context.Element
import app.coroutine.context.EmptyCoroutineContext
import app.coroutine.context.Key
import app.duration.Duration
import app.duration.TimeUnit2
import app.duration.TimedUnit
import app.outline.Category
import app.outline.Folder
import app.outline.Node
import app.outline.Subtopic
import app.outline.Topic
import app.rd.ValueReader
import app.status.Config
import app.ui.panel.PanelImageButton
import app.work.WorkStateContract
import com.priteria.multitimer.R
import errors.Errors
import events.Instance

/**
 * Small shared helpers: read-only lists in the manner of kotlin-stdlib's listOf/asList, failing on
 * states the code cannot go on from (IllegalStateException "code, value", never returning), log
 * lines to logcat under the caller's tag, splitting a duration into unit parts, and the image
 * buttons of the instrument panels.
 */
object ArgsBuilder {

    // ---- lists ----

    /** listOf(vararg elements): a read-only list of the elements, in order. */
    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = kotlin.collections.listOf(*elements)

    /** listOf(element): a read-only list of the one element. */
    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    /**
     * Same as listOf(element): a read-only list holding exactly that one item, which may be null.
     */
    @JvmStatic
    fun <T> listOfOne(element: T): List<T> = kotlin.collections.listOf(element)

    /**
     * Another name for the one-item list, giving the same kind of list as the other forms.
     */
    @JvmStatic
    fun <T> singleton(element: T): List<T> = kotlin.collections.listOf(element)

    /**
     * A third name for the same one-item list.
     */
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = kotlin.collections.listOf(element)

    /** toList(vararg elements): the elements copied into a read-only list. */
    @JvmStatic
    fun <T> toList(vararg elements: T): List<T> = elements.toList()

    /** Array.toList() for Kotlin callers that hand over an array. */
    @JvmStatic
    @JvmName("toListOfArray")
    fun <T> toList(array: Array<out T>): List<T> = array.toList()

    /** arrayListOf(*array): a mutable list holding the array's elements. */
    @JvmStatic
    fun <T> toArrayList(array: Array<out T>): ArrayList<T> = arrayListOf(*array)

    /** Array.asList(): a fixed-size list view of the elements. */
    @JvmStatic
    fun <T> asList(vararg elements: T): List<T> = elements.asList()

    /** List.lastIndex: size - 1, so -1 for an empty list. */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.lastIndex

    /** The ids collected for an instrument: the instrument's own id. */
    @JvmStatic
    fun <T> collect(id: T): List<T> = kotlin.collections.listOf(id)

    // ---- failures: each throws IllegalStateException and never returns ----

    @JvmStatic
    fun fail(code: String): Nothing = Errors.fail(code)

    /**
     * fail, failWithValue, unexpected, reportUnexpected and requireKnownKey all call
     * Errors.fail(value, code) alike. The name only tells a reader which case went wrong.
     */
    @JvmStatic
    fun fail(value: Any?, code: String): Nothing = Errors.fail(value, code)

    @JvmStatic
    fun failWithValue(value: Any?, code: String): Nothing = Errors.fail(value, code)

    @JvmStatic
    fun unexpected(value: Any?, code: String): Nothing = Errors.fail(value, code)

    @JvmStatic
    fun reportUnexpected(value: Any?, code: String): Nothing = Errors.fail(value, code)

    @JvmStatic
    fun requireKnownKey(key: Any?, code: String): Nothing = Errors.fail(key, code)

    /**
     * Hands Errors.unexpectedClass a Class rather than a value, for a type that no branch handles.
     */
    @JvmStatic
    fun unsupported(type: Class<*>, code: String): Nothing = Errors.unexpectedClass(type, code)

    /** checkNotNull(value): the value, or IllegalStateException "Required value was null.". */
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = kotlin.checkNotNull(value)

    // ---- log lines, under the tag the caller gives ----

    @JvmStatic
    fun logTrace(tag: String, message: String) {
        // Log.v writes at VERBOSE, the lowest logcat priority.
        Log.v(tag, message)
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        // logDebug and debug make the same DEBUG-level call.
        Log.d(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        // log, logInfo and info all write at INFO.
        Log.i(tag, message)
    }

    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun logWarning(tag: String, message: String) {
        // logWarning and warn both write at WARN.
        Log.w(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    /** An error line with the exception's message and stack trace. */
    @JvmStatic
    fun logError(tag: String, error: Throwable) {
        // A null exception message becomes an empty string, so the line is still written along
        // with the stack trace.
        Log.e(tag, error.message ?: "", error)
    }

    /** An error line tagged with the type the failure belongs to. */
    @JvmStatic
    fun addArgs(type: Any, error: Throwable) {
        // A KClass is reduced to its Java class first, so Kotlin and Java callers get the same
        // tag. Any other object uses its toString as the tag.
        val tag = when (type) {
            is kotlin.reflect.KClass<*> -> type.java.simpleName
            is Class<*> -> type.simpleName
            else -> type.toString()
        }
        Log.e(tag, error.message ?: "", error)
    }

    // ---- durations ----

    /**
     * Splits the duration over the units, largest first: each part takes the whole units that fit
     * in what the larger units left, and a remainder below the last unit is dropped. A negative
     * duration gives negative parts (division truncates toward zero).
     */
    @JvmStatic
    fun splitDuration(duration: Duration, units: Array<TimeUnit2>): List<TimedUnit> {
        // rest starts as the whole duration in milliseconds and shrinks by each part taken. With
        // units of 3,600,000 and 60,000 ms, 5,430,000 ms gives 1 (rest 1,830,000), then 30 (rest
        // 30,000, dropped). A duration of -90,000 ms with a 60,000 ms unit gives -1 and drops
        // -30,000. An empty units array gives an empty list.
        var rest = duration.millis
        val parts = ArrayList<TimedUnit>(units.size)
        for (unit in units) {
            // Units must come largest first: a smaller unit placed ahead of a larger one takes the
            // whole rest and leaves the larger one 0.
            val amount = rest / unit.millis
            rest -= amount * unit.millis
            parts.add(TimedUnit(amount, unit))
        }
        return parts
    }

    /**
     * Another name for splitDuration, with the same result.
     */
    @JvmStatic
    fun toParts(duration: Duration, units: Array<TimeUnit2>): List<TimedUnit> =
        splitDuration(duration, units)

    // ---- panel image buttons ----

    /** A panel image button showing the drawable. */
    @JvmStatic
    fun createImageButton(context: Context, drawableId: Int): PanelImageButton {
        // Built with null attributes, so only the button's own defaults and the drawable apply.
        val button = PanelImageButton(context, null)
        button.setImageResource(drawableId)
        return button
    }

    /**
     * createButton, create and loadDrawable are aliases that each return a new button. Despite its
     * name, loadDrawable returns a button, not a drawable.
     */
    @JvmStatic
    fun createButton(context: Context, drawableId: Int): PanelImageButton =
        createImageButton(context, drawableId)

    @JvmStatic
    fun create(context: Context, drawableId: Int): PanelImageButton =
        createImageButton(context, drawableId)

    @JvmStatic
    fun loadDrawable(context: Context, drawableId: Int): PanelImageButton =
        createImageButton(context, drawableId)

    // ---- value readers (the interface's default methods) ----

    /** True when the reader holds the key. */
    @JvmStatic
    fun hasValue(reader: ValueReader, key: String): Boolean = reader.containsKey(key)

    /** The string under the key, or the default when there is none. */
    @JvmStatic
    fun getStringOrDefault(reader: ValueReader, key: String, defaultValue: String?): String? =
        reader.getString(key) ?: defaultValue

    // ---- a coroutine context element (the interface's default methods) ----

    /** The element itself when it has the key, else null. */
    @JvmStatic
    fun get(element: Element, key: Key): Element? = if (element.key == key) element else null

    /** The empty context when the element has the key, else the element unchanged. */
    @JvmStatic
    fun minusKey(element: Element, key: Key): CoroutineContext =
        if (element.key == key) EmptyCoroutineContext.INSTANCE else element

    // ---- history ----

    /**
     * The history HistoryActivity opens for one instrument ("jl24"): the instrument's own sessions
     * (nodes: its named history entry, "f6im" with its id, under which the history files them;
     * link: its record id, for the runs it still holds), titled with its name, or the unnamed
     * text when it has none. How the instrument is tracked picks the kind: a counter's amounts (Folder), a
     * stopwatch's laps as points (Topic), a pomodoro's sessions (Subtopic), any other timer's
     * times (Category).
     */
    @JvmStatic
    fun build(context: Context, instrument: Instance): Node {
        val id = instrument.recordId
        val name = instrument.name
        // Blank names count as none: a name of only spaces trims to empty and gets the unnamed
        // text.
        val title = if (name == null || name.trim().isEmpty()) context.getString(R.string.av2j) else name
        val nodes = kotlin.collections.listOf(registry.EnumRegistry.createRecordId("f6im", id.secondSegment()))
        // Types are checked in order, so an instrument that is both a Config and a
        // WorkStateContract becomes a Folder. Only types that match no branch become a Category.
        return when (instrument) {
            is Config -> Folder(title, nodes, id)
            is WorkStateContract -> Topic(title, nodes, id)
            is timer4.TimerContract -> Subtopic(title, nodes, id)
            else -> Category(title, nodes, id)
        }
    }

    /**
     * Another name for build, returning the same node.
     */
    @JvmStatic
    fun buildArgs(context: Context, instrument: Instance): Node = build(context, instrument)

    // ---- misc ----

    /**
     * Spreads the bits of a hash code so that tables indexed by its low bits (hash & mask) get
     * few collisions: the murmur3 mix of one 32-bit block.
     */
    @JvmStatic
    fun spreadHash(hashCode: Int): Int =
        (0x1b873593 * Integer.rotateLeft(hashCode * -0x3361d2af, 15))

    /** Tasks.forResult(value): a task already completed with the value. */
    @JvmStatic
    fun taskOf(value: Any?): j3.s_2<Any?> = j3.s_2.forResult(value)
}
