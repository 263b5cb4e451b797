/*
 * Draws two lines, each 1.5 text sizes tall: the label, and the bar with its thumb placed by
 * value's share of min..max. A press calls onTouchDown, then each press and move maps the finger's
 * x to rawValue and a snapped value and reports both through onProgressChanged. Release or cancel
 * reports the last pair through onLevelChanged. Call setLabels before setValue, because setValue
 * clamps to the range in force at the time.
 */
package util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Two lines: the label "name value" over a bar with its filled part and a thumb. Dragging gives
 * values in min..max in steps of unit.
 */
class TwoLineSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface SeekListener {
        fun onTouchDown()
        fun onProgressChanged(value: Float, rawValue: Float)
        fun onLevelChanged(value: Float, rawValue: Float)
    }

    private val density = resources.displayMetrics.density
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 13 * density
        textAlign = Paint.Align.CENTER
    }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbRadius = 7 * density
    /**
     * At density 2 the text is 26 px and each line is 39 px.
     */
    private val lineHeight = textPaint.textSize * 1.5f
    private var name = ""
    private var min = 0f
    private var max = 1f
    private var unit = 0f
    private var value = 0f
    private var rawValue = 0f
    private var listener: SeekListener? = null

    fun setOnSeekChangeListener(l: SeekListener) {
        listener = l
    }

    /**
     * max comes before min in the arguments.
     */
    fun setLabels(name: String, max: Float, min: Float, unit: Float) {
        this.name = name
        this.max = max
        this.min = min
        this.unit = unit
        invalidate()
    }

    /** Moves the thumb without calling the listener. */
    fun setValue(v: Float) {
        value = v.coerceIn(min, max)
        // Raw and snapped values agree after a value is set in code.
        rawValue = value
        invalidate()
    }

    fun reset() {
        name = ""
        // Clears the label, so onDraw skips the text but still draws the bar, with the thumb at
        // min.
        value = min
        rawValue = min
        invalidate()
    }

    /**
     * The bar is inset by the thumb radius so a thumb at either end still fits inside the padding.
     */
    private fun barLeft() = paddingLeft + thumbRadius
    private fun barRight() = width - paddingRight - thumbRadius

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is two lines plus vertical padding, 78 px at density 2 with none; width follows
        // the parent's spec.
        val h = (lineHeight * 2).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        if (name.isNotEmpty()) {
            // A unit of 1 or more shows a rounded whole number; smaller units show two decimals,
            // so 0.5 shows as 0.50.
            val label = if (unit >= 1f) "$name ${Math.round(value)}" else "$name ${"%.2f".format(value)}"
            canvas.drawText(label, width / 2f, paddingTop + textPaint.textSize, textPaint)
        }
        // The bar runs through the middle of the second line.
        val y = paddingTop + lineHeight * 1.5f
        // An empty or inverted range puts the thumb at the left end.
        val f = if (max > min) (value - min) / (max - min) else 0f
        val x = barLeft() + f * (barRight() - barLeft())
        barPaint.color = Color.LTGRAY
        // The grey full track is drawn first, then the filled part and the thumb over it.
        canvas.drawLine(barLeft(), y, barRight(), y, barPaint)
        barPaint.color = Color.rgb(255, 87, 51)
        canvas.drawLine(barLeft(), y, x, y, barPaint)
        canvas.drawCircle(x, y, thumbRadius, barPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onTouchDown()
                moveTo(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveTo(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onLevelChanged(value, rawValue)
        }
        // Consumes every event so that the later move and up events keep arriving.
        return true
    }

    private fun moveTo(x: Float) {
        val span = barRight() - barLeft()
        // The finger is clamped to the bar, and a bar of zero width gives 0.
        val f = if (span > 0) ((x - barLeft()) / span).coerceIn(0f, 1f) else 0f
        rawValue = min + f * (max - min)
        // Snaps to the nearest step from min: with min 0, unit 0.25 and raw 0.6, 0.6 / 0.25 = 2.4
        // rounds to 2, so the value is 0.5; a unit of 0 keeps the raw value.
        val snapped = if (unit > 0) min + Math.round((rawValue - min) / unit) * unit else rawValue
        // A rounded step can pass max: with max 1 and unit 0.6, raw 0.95 rounds to 2 steps, 1.2,
        // which is clamped to 1.
        value = snapped.coerceIn(min, max)
        invalidate()
        listener?.onProgressChanged(value, rawValue)
    }
}
