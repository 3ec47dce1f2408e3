/*
 * A touch palette over a bitmap image. Touches are scaled from view pixels to bitmap pixels, and
 * the pixel there becomes the selected color. The point is kept in bitmap coordinates, and
 * updateIndicator maps it back to view coordinates to place a dot. selectColor works the other
 * way: it searches the bitmap coarse to fine for a pixel near a given color and moves the dot
 * there. The color resolver is shared through ColorMapperHolder.
 */
package com.priteria.multitimer.use.ui.insteditor.base.color

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import palette.ColorMapperHolder
import palette.ColorMapperImpl
import palette.ColorResolver
import color.ArgbColor
import com.priteria.multitimer.R
import functions.Consumer
import app.ui.indicator.DotView
import kotlin.math.abs
import palette.ColorBox
import colordialog.ColorListener
import app.colordialog.ColorPoint
import listeners.InstrumentSelector
import util.Checks.dpToPx

class MTColorPalette: FrameLayout, View.OnTouchListener {

    companion object {

        /**
         * Manhattan distance over the red, green and blue channels, ignoring alpha, in the range
         * 0..765; e.g. 0xFFFF0000 against 0xFF800000 gives 127 + 0 + 0 = 127.
         */
        fun colorDistance(one: Int, two: Int): Int {
            val rr = abs(Color.red(one) - Color.red(two))
            val gg = abs(Color.green(one) - Color.green(two))
            val bb = abs(Color.blue(one) - Color.blue(two))
            return rr + gg + bb
        }
    }

    val colorCache: ColorResolver
    val bitmap: Bitmap
    /**
     * Held in bitmap pixel coordinates, not view coordinates.
     */
    lateinit var selectedPoint: Point

    /**
     * Null when the last touch mapped outside the bitmap.
     */
    var selectedColor: ArgbColor? = null

    val indicatorView: DotView = DotView(context, 1)
    var listener: ColorListener? = null

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.c_color_palette, this)

        //noinspection ConstantConditions
        val imageView = findViewById<ImageView>(R.id.image_view)
        //noinspection ConstantConditions
        val touchView = findViewById<RelativeLayout>(R.id.touch_view)

        // The image view's drawable must be a BitmapDrawable, or this cast throws.
        bitmap = (imageView.drawable as BitmapDrawable).bitmap
        touchView.addView(indicatorView)
        setOnTouchListener(this)
        selectedPoint = Point()

        // Shared color resolver, created on first use
        var resolver: ColorResolver? = ColorMapperHolder.instance
        // Reuses the holder's resolver if one exists; otherwise this view creates one and
        // publishes it so later palettes share it.
        if (resolver == null) {
            resolver = ColorMapperImpl(this.context)
        }
        if (ColorMapperHolder.instance == null) {
            ColorMapperHolder.instance = resolver
        }
        colorCache = resolver
    }

    fun updateIndicator() {
        // Scales bitmap coordinates to view size; e.g. a 200-pixel-wide bitmap in a 400-pixel-wide
        // view puts point x 50 at view x 100.
        val x = (selectedPoint.x / bitmap.width.toFloat() * width).toInt()
        val y = (selectedPoint.y / bitmap.height.toFloat() * height).toInt()
        val offset = dpToPx(16).toInt()

        indicatorView.layout(x - offset, y - offset, x + offset, y + offset)
        val color = selectedColor?.let { (colorCache as ColorMapperImpl).map(it) }
        // The dot is redrawn only when its mapped color actually changes.
        if (color != indicatorView.color) {
            indicatorView.color = color
            indicatorView.invalidate()
        }
    }

    /**
     * Splits the rectangle into a columns × rows grid, column by column. Each ColorBox stores its
     * bounds and the distance between the given color and the pixel at the cell's center.
     */
    fun createCells(
        color: Int,
        left: Int, top: Int, right: Int, bottom: Int,
        columns: Int, rows: Int
    ): ArrayList<ColorBox> {
        // Steps are doubles so the cells cover the whole span; e.g. 0..200 across 10 columns gives
        // a step of 20, and column 3 spans 60..80 with its center at 70.
        val xStep = (right - left) / columns.toDouble()
        val yStep = (bottom - top) / rows.toDouble()

        val result = ArrayList<ColorBox>()
        for (column in 0 until columns) {
            for (row in 0 until rows) {
                val x1 = column * xStep + left
                val y1 = row * yStep + top
                val x2 = x1 + xStep
                val y2 = y1 + yStep

                val middleX = (x1 + x2).toInt() / 2
                val middleY = (y1 + y2).toInt() / 2
                val pixel = getPixelColor(middleX, middleY)
                // A center outside the bitmap scores Int.MAX_VALUE, so that cell sorts last.
                val difference = if (pixel != null) colorDistance(color, pixel) else Int.MAX_VALUE
                result.add(ColorBox(x1.toInt(), y1.toInt(), x2.toInt(), y2.toInt(), difference))
            }
        }
        return result
    }

    fun getPixelColor(x: Int, y: Int):Int? {
        // The bounds check returns null instead of letting Bitmap.getPixel throw for out-of-range
        // coordinates.
        if (x < 0 || x >= bitmap.width || y < 0 || y >= bitmap.height) {
            return null
        }
        return bitmap.getPixel(x, y)
    }

    /**
     * x and y are view coordinates; e.g. x 100 in a 400-wide view over a 200-wide bitmap reads
     * bitmap x 50.
     */
    fun onPointSelected(x: Int, y: Int) {
        val oldColor = selectedColor
        val newColor =
            getPixelColor(
                ((x.toFloat() / width) * bitmap.width).toInt(),
                ((y.toFloat() / height) * bitmap.height).toInt()
            )?.let { ArgbColor(it) }

        selectedPoint = Point(
            ((x.toFloat() / width) * bitmap.width).toInt(),
            ((y.toFloat() / height) * bitmap.height).toInt()
        )
        selectedColor = newColor
        updateIndicator()

        // The listener fires only when the color differs by equals from the previous one, so
        // repeated moves over the same pixel stay quiet.
        if (newColor != oldColor) {
            // The stored listener must be an InstrumentSelector; another ColorListener set through
            // the second setter fails this cast.
            listener?.let { (it as InstrumentSelector).block.accept(newColor) }
        }
    }

    fun selectColor(color: ArgbColor): Boolean {
        val clrInt = color.argb

        // Первое разбиение: по всему изображению
        val cells = createCells(clrInt,
            0, 0, bitmap.width, bitmap.height,
            10, 8)
        // With the 10 × 8 grid, 80 cells are scored and 5% of them, that is 4, are kept.
        val boxCells = cells
            .sortedBy { it.difference }
            .take((cells.size * 0.05).toInt())

        // Второе разбиение: по лучшим результатам первого разбиения
        val subCells = boxCells.flatMap {
            createCells(clrInt, it.left, it.top, it.right, it.bottom,
                6, 6)
        }
        // The 4 kept cells split 6 × 6 give 144 sub-cells; 5% of 144 is 7.2, so 7 are kept and
        // then scanned pixel by pixel.
        val pointCells = subCells
        .sortedBy { it.difference }
        .take((subCells.size * 0.05).toInt())

        // Переводим лучшие результаты второго разбиения в точки, сортируем их
        val colorPointList = pointCells.flatMap {
            (it.left until it.right).flatMap { x1 ->
                (it.top until it.bottom).mapNotNull { y1 ->
                    getPixelColor(x1, y1)?.let { pixelColor ->
                        ColorPoint(x1, y1, colorDistance(clrInt, pixelColor))
                    }
                }
            }
        }
        // first() needs at least one collected point; if none were collected it throws
        // NoSuchElementException.
        val point = colorPointList.sortedBy { it.difference }.first()

        // A match counts only when the summed channel distance is below 20.
        val finalPoint = if (point.difference < 20) Point(point.x, point.y) else null
        if (finalPoint != null) {
            selectedPoint = finalPoint
            // The requested color is stored, not the pixel's own color, and no listener is called
            // on this path.
            selectedColor = color
            updateIndicator()
            return true
        }
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Width and height can change on layout, so the dot is placed again from the stored bitmap
        // point.
        updateIndicator()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                onPointSelected(event.x.toInt(), event.y.toInt())
            }
            else -> return false
        }
        return true
    }

    fun setOnSelectedColorListener(block: Consumer<ArgbColor?>) {
        // The consumer is wrapped in an InstrumentSelector, the type onPointSelected expects.
        listener = InstrumentSelector(block)
    }

    fun setOnSelectedColorListener(listener: ColorListener?) {
        this.listener = listener
    }
}
