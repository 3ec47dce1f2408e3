/*
 * Helpers for widgets and boards, reached through a lazily created singleton and static companion
 * functions. The companion builds item labels and instrument views, computes a circular dial that
 * fits a width and height, intersects circles, picks a time format and builds an alert intent. The
 * instance writes a board into a TypedPayload, rethrows DataStore corruption and copies CardView
 * settings into a background drawable and padding. anglePoint and fractionRect both build on
 * centerPoint and radiusFor, so changing either moves their results.
 */
package app.widget2

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle

import androidx.cardview.widget.CardView

import app.board2.InstrumentItemView
import app.boards.PointPair
import app.boards.SerialCounter
import app.callback.AlertConfig
import app.sound2.TypedPayload
import app.codec.ProtoEncoders
import app.config.EasingPresets
import app.config.EventCallback
import errors.Errors
import app.counter.CounterItem
import app.counter.CounterState
import app.dispatch2.CollectTasksBlock
import androidx.datastore.core.CorruptionException
import app.dispatch2.CorruptionHandler
import app.dispatch2.DataUpdater
import app.duration.TimeUnit2
import app.duration.DurationFormatter
import records.RecordRef
import app.image.source.BitmapSource
import app.model2.NamedColor
import app.model3.IntervalTimer
import model.TransactionalEntity as StoredObject
import app.links.StoredBoard
import app.timer.view.TimeFormat
import app.timer9.StringResources
import events.Instance
import app.ui.indicator.TimerCard
import com.google.android.gms.internal.measurement.q4_2
import com.priteria.multitimer.use.appwidget.AWSingleActivity
import com.priteria.multitimer.use.ui.insteditor.base.alert.AlertActivity

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class WidgetUtils : EventCallback, CorruptionHandler {

    companion object {
        private var instance: WidgetUtils? = null

        /**
         * Synchronized, so two threads making the first call can't each create an instance; later
         * calls return the stored one.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): WidgetUtils {
            if (instance == null) {
                instance = WidgetUtils()
            }
            return instance!!
        }
        
        @JvmStatic
        fun createInstrumentView(context: Context, link: RecordRef): InstrumentItemView {
            val view = InstrumentItemView(context)
            view.setInstrument(link)
            return view
        }

        /**
         * A NamedColor shows its label, a Result shows its source's title or model name, and any
         * other value goes to Errors.fail. A Result must also be a BitmapSource whose source is an
         * Instance, or the casts throw.
         */
        @JvmStatic
        fun formatItemLabel(activity: AWSingleActivity, o: Any?): String {
            val zero = AWSingleActivity.ZERO
            return when (o) {
                is NamedColor -> o.label
                is app.model2.Result -> {
                    val bitmapSource = o as BitmapSource
                    val source = bitmapSource.source as Instance
                    // A non-empty title is shown in double quotes. Otherwise the two timer kinds
                    // (types 0 and 3) show the model name plus their time, and the rest show the
                    // model name alone.
                    val title = source.name
                    if (title.length > 0) {
                        "\"$title\""
                    } else {
                        // Example: an empty title on a type-0 source gives the model name, a colon
                        // and its duration in its limit's units; any type other than 0 or 3 gives
                        // only the name.
                        val name = resolveModelName(activity, (source as StoredObject).entity.type)
                        when (bitmapSource.sourceType) {
                            0 -> {
                                val timer = source as timer.TimerController
                                "$name: ${DurationFormatter(activity, DurationFormatter.DEFAULT_UNITS).format(timer.duration, timer.durationLimit.units)}"
                            }
                            3 -> {
                                val interval = source as IntervalTimer
                                "$name: ${DurationFormatter(activity, DurationFormatter.DEFAULT_UNITS).format(interval.totalDuration, interval.options.units)}"
                            }
                            else -> name
                        }
                    }
                }
                else -> Errors.fail("jn4x")
            }
        }

        /**
         * A missing key or a null titleRes falls back to "Undefined" without a string lookup.
         */
        @JvmStatic
        fun resolveModelName(context: Context, model: String): String {
            return (StringResources.resourcesByKey[model] as StringResources?)?.titleRes?.let { context.getString(it) }
                ?: "Undefined"
        }

        /**
         * Runs update with a CollectTasksBlock holding the tasks and an empty list, then runs each
         * clean-up in that list after update returns.
         */
        suspend fun collectInto(utils: WidgetUtils, tasks: List<Any?>, updater: DataUpdater) {
            val cleanUps = ArrayList<suspend () -> Any?>()
            updater.update(CollectTasksBlock(tasks, cleanUps))
            
            // Every clean-up runs; later failures are attached to the first one.
            var failure: Throwable? = null
            for (cleanUp in cleanUps) {
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    // Example: if the second and third clean-ups fail, the second's exception is
                    // thrown with the third's suppressed.
                    if (failure == null) {
                        failure = e
                    } else {
                        failure.addSuppressed(e)
                    }
                }
            }
            if (failure != null) {
                throw failure
            }
        }

        @JvmStatic
        fun centerPoint(width: Int, height: Int): PointF {
            return PointF(width / 2.0f, height / 2.0f)
        }

        /**
         * 90% of half the shorter side: 200x100 gives 100 * 0.5 * 0.9 = 45.
         */
        @JvmStatic
        fun radiusFor(width: Int, height: Int): Float {
            return min(width, height) * 0.5f * 0.9f
        }

        /**
         * Point at 0.7853982 rad (45°) clockwise from the top; y subtracts r·cos because screen y
         * grows downward. For 200x100, center (100, 50) and radius 45 give about (131.8, 18.2).
         */
        @JvmStatic
        fun anglePoint(width: Int, height: Int): PointF {
            val center = centerPoint(width, height)
            val radius = radiusFor(width, height)
            val x = center.x
            val angle = 0.7853982f.toDouble()
            val pointX = sin(angle).toFloat() * radius + x
            val pointY = center.y - radius * cos(angle).toFloat()
            return PointF(pointX, pointY)
        }

        /**
         * Shifts and half sizes are in dial radii. For 200x100 (radius 45), zero offsets with half
         * sizes 0.5 give (77.5, 27.5, 122.5, 72.5); offsetX 1 moves it 45 right.
         */
        @JvmStatic
        fun fractionRect(width: Int, height: Int, offsetX: Double, offsetY: Double, halfWidth: Double, halfHeight: Double): RectF {
            val center = centerPoint(width, height)
            val radius = radiusFor(width, height).toDouble()
            val shiftX = (offsetX * radius).toFloat()
            val shiftY = (offsetY * radius).toFloat()
            val extentX = (halfWidth * radius).toFloat()
            val extentY = (radius * halfHeight).toFloat()
            return RectF(
                center.x - extentX + shiftX,
                center.y - extentY + shiftY,
                center.x + extentX + shiftX,
                center.y + extentY + shiftY
            )
        }

        /**
         * toInt truncates toward zero rather than rounding, so 77.5 becomes 77 and 122.5 becomes
         * 122.
         */
        @JvmStatic
        fun toRect(rect: RectF): Rect {
            return Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        }

        /**
         * Pre-increment: the counter keeps and returns the new value, so consecutive calls differ
         * by one.
         */
        @JvmStatic
        fun nextSerial(): Int {
            return ++SerialCounter.last
        }

        // Intersection points of two circles given by their centers and radii.
        @JvmStatic
        fun intersectCircles(x1: Float, y1: Float, r1: Float, x2: Float, y2: Float, r2: Float): PointPair {
            // along is the distance from the first center to the chord midpoint, (r1² − r2² + d²)
            // / 2d, and offset is half the chord, sqrt(r1² − along²). Example: centers (0,0) and
            // (8,0), both radius 5: d 8, along 4, offset 3, base (4,0), giving (4,−3) and (4,3).
            // Circles that don't meet make offset NaN; equal centers divide by zero.
            val dx = x2 - x1
            val exponent = 2.0
            val dxSquared = dx.toDouble().pow(exponent).toFloat()
            val dy = y2 - y1
            val distance = sqrt((dxSquared + dy.toDouble().pow(exponent).toFloat()).toDouble()).toFloat()
            val radius1 = r1.toDouble()
            val along = (radius1.pow(exponent).toFloat() - r2.toDouble().pow(exponent).toFloat() + distance.toDouble().pow(exponent).toFloat()) / (2 * distance)
            val offset = sqrt((radius1.pow(exponent).toFloat() - along.toDouble().pow(exponent).toFloat()).toDouble()).toFloat()
            val alongRatio = along / distance
            val baseX = alongRatio * dx + x1
            val baseY = alongRatio * dy + y1
            val offsetRatio = offset / distance
            val shiftX = dy * offsetRatio
            val shiftY = offsetRatio * dx
            return PointPair(baseX + shiftX, baseY - shiftY, baseX - shiftX, baseY + shiftY)
        }

        /**
         * Centered rounded rectangle 0.9 of the width wide (min(width, width) leaves height out),
         * 0.85 of the height tall, with corners 12% of its width. For 200x100: left 10, top 7.5,
         * 180 by 85, corners 21.6.
         */
        @JvmStatic
        fun drawRoundedBadge(canvas: Canvas, width: Int, height: Int, paint: Paint) {
            val typeId = TimerCard.TYPE_ID
            val size = min(width, width) * 0.5f * 0.9f * 2.0f
            val badgeHeight = height.toFloat() * 0.85f
            val left = (width - size) / 2.0f + 0
            val top = (height - badgeHeight) / 2.0f + 0
            canvas.drawRoundRect(
                left, top, left + size, top + badgeHeight,
                size * 0.12f, size * 0.12f,
                paint
            )
        }

        /**
         * Checks run in order, so MILLISECOND beats DAY, which beats HOUR: [HOUR, MILLISECOND]
         * gives DAY_HOUR_MIN_SEC_MS, and an empty array gives MIN_SEC.
         */
        @JvmStatic
        fun pickTimeFormat(units: Array<TimeUnit2>): TimeFormat {
            return when {
                units.contains(TimeUnit2.MILLISECOND) -> TimeFormat.DAY_HOUR_MIN_SEC_MS
                units.contains(TimeUnit2.DAY) -> TimeFormat.DAY_HOUR_MIN_SEC
                units.contains(TimeUnit2.HOUR) -> TimeFormat.HOUR_MIN_SEC
                else -> TimeFormat.MIN_SEC
            }
        }

        /**
         * The values and config go under two fixed extra keys, so AlertActivity has to read those
         * same keys.
         */
        @JvmStatic
        fun createAlertIntent(context: Context, values: Array<String>, config: AlertConfig): Intent {
            val intent = Intent(context, AlertActivity::class.java)
            val bundle = Bundle()
            val defaultValue = AlertActivity.DEFAULT_VALUE
            bundle.putStringArray("e4ej", values)
            bundle.putParcelable("st8c", config)
            intent.putExtras(bundle)
            return intent
        }
    }

    /**
     * Objects that aren't a StoredBoard go to Errors.fail; a board gets a token, then its
     * timestamp, name and map, each with its own encoder.
     */
    override fun onEvent(o: Any?, writer: TypedPayload) {
        val obj = o as StoredObject
        if (obj !is StoredBoard) {
            Errors.fail("dt8t, ${obj.javaClass}")
        }
        writer.putToken("z2fd")
        val board = obj
        val timestamp = board.entity.timestamp
        // The timestamp goes both into the payload's total and into its own field.
        writer.updateTotal(timestamp)
        writer.putSerializedValue("i2wz", timestamp, EasingPresets.ofTimestamp)
        writer.putSerializedValue("f8hp", board.name, EasingPresets.ofType5)
        writer.putMappedValue("d5dz", board.map, ProtoEncoders.MESSAGE_ENCODER)
    }

    /**
     * Rethrows instead of returning replacement data, so the caller sees the CorruptionException.
     */
    override fun handleCorruption(ex: CorruptionException): Any? {
        throw ex
    }

    /**
     * Puts the elevation and the CardView's compat-padding and corner-overlap flags into the p.a_2
     * background, then sets padding on the delegate.
     */
    fun setMaxElevation(delegate: q4_2, elevation: Float) {
        val background = delegate.c as p.a_2
        val useCompatPadding = (delegate.d as CardView).useCompatPadding
        val preventCornerOverlap = (delegate.d as CardView).preventCornerOverlap
        // b(null) and invalidateSelf run only when one of the three values changed, so repeating
        // the same settings causes no redraw.
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        // Without compat padding every side is zero; with it, the p.b_2 results are rounded up to
        // whole pixels, the horizontal one passed first and third, the vertical second and fourth.
        if (!(delegate.d as CardView).useCompatPadding) {
            delegate.x(0, 0, 0, 0)
        } else {
            // Reads the elevation just stored above, so the padding follows the new value.
            val drawable = delegate.c as p.a_2
            val maxElevation = drawable.e
            val radius = drawable.a
            val horizontal = Math.ceil(p.b_2.a(maxElevation, radius, (delegate.d as CardView).preventCornerOverlap).toDouble()).toInt()
            val vertical = Math.ceil(p.b_2.b(maxElevation, radius, (delegate.d as CardView).preventCornerOverlap).toDouble()).toInt()
            delegate.x(horizontal, vertical, horizontal, vertical)
        }
    }
}
