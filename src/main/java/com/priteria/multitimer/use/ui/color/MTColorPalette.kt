/*
 * Picks a color by touch from a palette bitmap. A touch position is mapped into bitmap pixels, the
 * pixel there is read, and a small circular marker moves to that spot. selectedPoint is kept in
 * bitmap coordinates, and updateSelector maps it back to view coordinates on every layout, so the
 * marker follows size changes. selectClosestColor goes the other way: it finds a pixel near a
 * given color in three narrowing passes over the bitmap. The image cache is shared through
 * ImageCache.instance, which the first palette sets.
 */
package com.priteria.multitimer.use.ui.color

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import cache.ContextImageCache
import cache.ImageCache
import colors.ColorItem
import com.priteria.multitimer.R
import util.toDp
import kotlin.math.abs
import kotlin.math.min

class MTColorPalette(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), View.OnTouchListener
{
    interface OnColorSelectedListener {
        fun onColorSelected(color: ColorItem?)
    }

    // Draws nothing while color is null. Otherwise it fills a circle with a radius of 40% of the
    // shorter side and strokes it grey at 10% of that radius. For a 32px square, the radius is
    // 12.8 and the stroke 1.28.
    class PreviewView(context: Context) :
        View(context)
    {
        var color: Int? = null

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            val color = this.color ?: return

            val cx = (width.toFloat() / 2F)
            val cy = (height.toFloat() / 2F)
            val radius = min(width, height).toFloat() * 0.40F

            paint.style = Paint.Style.FILL
            paint.color = color
            canvas.drawCircle(cx, cy, radius, paint)

            paint.style = Paint.Style.STROKE
            paint.strokeWidth = radius * 0.10F
            paint.color = 0xFF888888.toInt()
            canvas.drawCircle(cx, cy, radius, paint)
        }
    }

    val preview: PreviewView
    val image: Bitmap
    // Held in bitmap pixels, not view pixels.
    var selectedPoint: Point

    // Null after a touch outside the bitmap.
    var selectedColor: ColorItem? = null
        private set

    val colorService: ImageCache

    init {
        preview = PreviewView(context)

        inflate(context, R.layout.c_color_palette, this)

        val imageView = findViewById<ImageView>(R.id.image_view)
        val touchView = findViewById<RelativeLayout>(R.id.touch_view)

        // The layout's image_view must hold a BitmapDrawable, otherwise this cast throws. Pixels
        // are read from the bitmap that is displayed.
        val drawable = imageView.drawable as BitmapDrawable
        image = drawable.bitmap

        touchView.addView(preview)
        setOnTouchListener(this)

        selectedPoint = Point()

        // The first palette creates the cache and publishes it, and later palettes reuse it.
        var service = ImageCache.instance
        if (service == null) {
            service = ContextImageCache(context)
        }
        if (ImageCache.instance == null) {
            ImageCache.instance = service
        }
        colorService = service
    }

    fun updateSelector() {
        // Maps from bitmap to view coordinates. For example, with a 200px-wide bitmap in a
        // 400px-wide view, x 50 becomes 100.
        val x = ((selectedPoint.x.toFloat() / image.width.toFloat()) * width).toInt()
        val y = ((selectedPoint.y.toFloat() / image.height.toFloat()) * height).toInt()

        // The marker is a square of 32dp, centered on the point.
        val size = 16.toDp().toInt()
        preview.layout(x - size, y - size, x + size, y + size)

        val color = selectedColor?.let {
            colorService.resolveColor(it)
        }
        // The marker shows the color as resolved through the cache, not the raw pixel value.
        if (color != preview.color) {
            preview.color = color
            preview.invalidate()
        }
    }

    fun selectAt(x: Int, y: Int) {
        val prevColor = selectedColor

        // Maps from view to bitmap coordinates. For example, a touch at x 150 in a 400px view over
        // a 200px bitmap reads pixel x 75.
        val color = getColorAt(toImageX(x), toImageY(y))?.let { ColorItem(it) }

        selectedPoint = Point(toImageX(x), toImageY(y))
        selectedColor = color

        updateSelector()

        // The listener fires only when the color changes, so moving across same-colored pixels
        // stays silent.
        if (color != prevColor) {
            listener?.onColorSelected(color)
        }
    }

    // Narrows the search to the closest coarse zones, then to finer zones, then checks every pixel in them
    fun selectClosestColor(color: ColorItem) : Boolean {
        val colorValue = color.color

        // The first pass makes 10×8 = 80 zones and keeps 5%, which is 4. The second pass splits
        // those into 4×36 = 144 zones and keeps 7, because 7.2 is truncated. The last pass checks
        // every pixel of those 7 zones.
        val list1 = splitIntoZones(colorValue, 0, 0, image.width, image.height, 10, 8)
        val take1 = (list1.size * 0.05).toInt()
        val limited1 = list1.sortedBy { it.difference }.take(take1)

        val list2 = limited1.flatMap { zone ->
            splitIntoZones(
                colorValue,
                zone.left, zone.top, zone.right, zone.bottom,
                6, 6
            )
        }
        val take2 = (list2.size * 0.05).toInt()
        val limited2 = list2.sortedBy { it.difference }.take(take2)

        val limited3 = limited2.flatMap { zone ->
            fun ColorZone.all(): List<ColorPoint> {
                var x = left
                var result = mutableListOf<ColorPoint>()
                while (x < right) {
                    var y = top
                    while (y < bottom) {
                        getColorAt(x, y)?.let { c ->
                            val diff = colorDistance(colorValue, c)
                            result.add(ColorPoint(x, y, diff))
                        }
                        y += 1
                    }
                    x += 1
                }
                return result
            }
            zone.all()
        }

        val best = limited3.sortedBy { it.difference }.first()

        // The accepted distance is under 20 summed over three channels. For example, channel gaps
        // of 6, 7 and 6 give 19, which is accepted.
        val point = if (best.difference < 20) { Point(best.x, best.y) } else { null }
        point ?: return false

        selectedPoint = point
        // Stores the requested color, not the pixel's own color, and does not notify the listener.
        selectedColor = color

        updateSelector()

        return true
    }

    data class ColorZone(val left: Int, val top: Int, val right: Int, val bottom: Int, var difference: Int)
    data class ColorPoint(val x: Int, val y: Int, var difference: Int)

    // Scores each zone by its center pixel only. A center outside the bitmap scores Int.MAX_VALUE,
    // so that zone sorts last. For example, with a width of 200 and hCount 10, stepX is 20, and
    // i=3 spans 60 to 80 with its center at 70.
    fun splitIntoZones(color: Int, left: Int, top: Int, right: Int, bottom: Int, hCount: Int, vCount: Int): List<ColorZone> {
        val stepX = (right - left).toDouble() / hCount.toDouble()
        val stepY = (bottom - top).toDouble() / vCount.toDouble()

        return (0..<hCount).flatMap { i ->
            (0..<vCount).map { j ->
                val x0 = left + (i * stepX)
                val y0 = top + (j * stepY)

                val x1 = x0 + stepX
                val y1 = y0 + stepY

                val x_ = (x0 + x1).toInt() / 2
                val y_ = (y0 + y1).toInt() / 2

                val difference = getColorAt(x_, y_)?.let {
                    colorDistance(color, it)
                } ?: Int.MAX_VALUE

                ColorZone(x0.toInt(), y0.toInt(), x1.toInt(), y1.toInt(), difference)
            }
        }
    }

    // Returns null outside the bitmap, so callers can pass unchecked coordinates.
    fun getColorAt(x: Int, y: Int) : Int? {
        if (x < 0 || x >= image.width) { return null }
        if (y < 0 || y >= image.height) { return null }
        return image.getPixel(x, y)
    }

    // Sums the absolute red, green and blue differences and ignores alpha, giving a range of 0 to
    // 765.
    fun colorDistance(color0: Int, color1: Int) : Int {
        return abs(Color.red(color0) - Color.red(color1)) +
               abs(Color.green(color0) - Color.green(color1)) +
               abs(Color.blue(color0) - Color.blue(color1))
    }

    fun toImageX(x: Int) : Int {
        return ((x.toFloat() / width.toFloat()) * image.width).toInt()
    }

    fun toImageY(y: Int) : Int {
        return ((y.toFloat() / height.toFloat()) * image.height).toInt()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Repositions the marker for the new size, since selectedPoint is stored in bitmap
        // coordinates.
        updateSelector()
    }

    override fun onTouch(view: View, event: MotionEvent) : Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE ->
            {
                selectAt(event.x.toInt(), event.y.toInt())
            }
        }
        // Returning true for DOWN keeps the following MOVE events coming to this listener. Other
        // actions are not consumed.
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> true
            else -> false
        }
    }

    var listener: OnColorSelectedListener? = null

    fun setOnSelectedColorListener(listener: OnColorSelectedListener?) {
        this.listener = listener
    }

    // Wraps the lambda in a local listener class so that both setters store the same listener
    // type.
    fun setOnSelectedColorListener(block: (ColorItem?) -> Unit) {
        class BlockListener(val block: (ColorItem?) -> Unit) : OnColorSelectedListener {
            override fun onColorSelected(color: ColorItem?) {
                block(color)
            }
        }
        this.listener = BlockListener(block)
    }
}
