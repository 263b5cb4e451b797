/*
 * Shows each ColorBlendConfig as a round swatch in one horizontal row and keeps the selected
 * index. The swatch drawables in shapes follow the row's order, so mark can ring the selected
 * swatch with a 3 dp stroke and clear the others. The listener hears only about new selections; a
 * repeat tap asks it to toggle the seek bar instead.
 */
package newgpuimage.edithandle.filters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

/**
 * A row of round colour swatches; a tap selects one, a tap on the selected one toggles the seek bar.
 */
class ColorBlendHorizonScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    interface Listener {
        fun onColorBlendSelected(colorBlend: ColorBlendConfig)
        fun refreshSeekBarVisibility()
    }

    private val row = LinearLayout(context)
    private val shapes = ArrayList<GradientDrawable>()
    private var listener: Listener? = null
    /**
     * A value of -1 means nothing is selected, so mark rings no swatch.
     */
    private var selected = -1

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Clears the old swatches and the selection first, so indices match the new list.
     */
    fun setData(list: List<ColorBlendConfig>) {
        row.removeAllViews()
        shapes.clear()
        selected = -1
        // At density 2, a swatch is 88 px across, with 12 px margins on every side.
        val size = dp(44f)
        val margin = dp(6f)
        list.forEachIndexed { i, config ->
            val d = GradientDrawable()
            d.setShape(GradientDrawable.OVAL)
            d.setColor(config.color)
            shapes.add(d)
            val swatch = View(context)
            swatch.background = d
            // The closure keeps this swatch's index and config for onTap.
            swatch.setOnClickListener { onTap(i, config) }
            row.addView(swatch, LinearLayout.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) })
        }
        mark()
    }

    /**
     * Clears the ring without telling the listener.
     */
    fun reset() {
        selected = -1
        mark()
    }

    private fun onTap(i: Int, config: ColorBlendConfig) {
        if (i == selected) {
            listener?.refreshSeekBarVisibility()
            return
        }
        selected = i
        mark()
        listener?.onColorBlendSelected(config)
    }

    private fun mark() {
        shapes.forEachIndexed { i, d -> d.setStroke(dp(3f), if (i == selected) MARK else Color.TRANSPARENT) }
    }

    /**
     * Truncates toward zero, so 3 dp at density 1.5 gives 4 px.
     */
    private fun dp(v: Float) = (v * resources.displayMetrics.density).toInt()

    private companion object {
        const val MARK = 0xFFFF4081.toInt()
    }
}
