/*
 * Builds one vertical cell per item: a 56 dp box holding a coloured shape with the name, an
 * optional PRO badge, and a grey caption below. Settings that change the cells call rebuild, while
 * selection changes only restroke shapes through mark. The drawables in shapes follow item order,
 * so one index addresses both an item and its ring. Taps pass through onTap, which sends locked
 * items to the listener, turns a repeat tap into a seek-bar toggle, or makes a new selection.
 */
package newgpuimage.edithandle.nomocontainer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import newgpuimage.edithandle.BaseFilterInfo
import newgpuimage.edithandle.FilterSelectListener

/**
 * A horizontal list of filter items. Each cell shows a solid shape in its own colour with the
 * item's name; locked items carry a "PRO" mark until purchased. Taps go to the listener.
 */
class NomoBottomListView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {
    private val row = LinearLayout(context)
    private val shapes = ArrayList<GradientDrawable>()
    private var items: List<BaseFilterInfo> = emptyList()
    private var listener: FilterSelectListener? = null
    private var circular = false
    /**
     * Insets the shape by 2 dp by default; larger values shrink it inside its box.
     */
    private var scale = 2f
    private var showLabel = true
    private var selectable = true
    /**
     * When true, a tap rings its item even while selectable is false.
     */
    private var autoSelect = false
    private var hasPurchase = false
    private var selectedColor = Color.WHITE
    /**
     * A value of -1 means none; an index from setItemSelected that lies outside the list rings
     * nothing.
     */
    private var selected = -1

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun setListener(listener: FilterSelectListener) { this.listener = listener }
    fun setCircular(circular: Boolean) { this.circular = circular; rebuild() }
    /** The shape's inset inside its cell, in dp. */
    fun setScale(scale: Float) { this.scale = scale; rebuild() }
    fun setShowLabel(showLabel: Boolean) { this.showLabel = showLabel; rebuild() }
    /**
     * Affects only tap handling, so no rebuild is needed.
     */
    fun setSelectable(selectable: Boolean) { this.selectable = selectable }
    fun setAutoSelect(autoSelect: Boolean) { this.autoSelect = autoSelect }
    fun setSelectedColor(selectedColor: Int) { this.selectedColor = selectedColor; mark() }
    /** When true, locked items show unlocked. */
    fun setHasPurchase(hasPurchase: Boolean) { this.hasPurchase = hasPurchase; rebuild() }
    /** Rebuilds the cells, with nothing selected. */
    fun setDataList(list: List<BaseFilterInfo>) { items = list; selected = -1; rebuild() }
    fun reset() { selected = -1; mark() }
    /** Marks item index without a callback. */
    fun setItemSelected(index: Int) { selected = index; mark() }

    /**
     * Recreates the cells for the current items; selected is kept, so a layout setter leaves the
     * same index ringed.
     */
    private fun rebuild() {
        row.removeAllViews()
        shapes.clear()
        items.forEachIndexed { i, item -> row.addView(cell(i, item)) }
        mark()
    }

    private fun cell(i: Int, item: BaseFilterInfo): View {
        val d = GradientDrawable()
        d.setShape(if (circular) GradientDrawable.OVAL else GradientDrawable.RECTANGLE)
        if (!circular) d.cornerRadius = dp(8f).toFloat()
        // The hue steps 37 degrees per index and wraps at 360, so index 10 gets 370 mod 360 = 10
        // degrees; the colour depends on position, not on the item.
        d.setColor(Color.HSVToColor(floatArrayOf(i * 37f % 360f, 0.6f, 0.6f)))
        shapes.add(d)
        val word = TextView(context)
        word.background = d
        word.text = item.name
        word.textSize = 10f
        word.maxLines = 2
        word.gravity = Gravity.CENTER
        word.setTextColor(Color.WHITE)
        val box = FrameLayout(context)
        // With scale 2 at density 3, the 6 px inset on each side leaves a 156 px shape in a 168 px
        // box.
        val inset = dp(scale)
        box.addView(word, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT).apply { setMargins(inset, inset, inset, inset) })
        // The badge shows only while the item is locked and no purchase is set, so
        // setHasPurchase(true) drops every badge in its rebuild.
        if (item.locked && !hasPurchase) {
            val lock = TextView(context)
            lock.text = "PRO"
            lock.textSize = 8f
            lock.setTextColor(Color.WHITE)
            lock.setBackgroundColor(0xAA000000.toInt())
            box.addView(lock, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
        val label = TextView(context)
        label.text = item.name
        label.textSize = 10f
        label.gravity = Gravity.CENTER
        label.setTextColor(Color.GRAY)
        // GONE also removes the caption's height from the cell.
        label.visibility = if (showLabel) View.VISIBLE else View.GONE
        val cell = LinearLayout(context)
        cell.orientation = LinearLayout.VERTICAL
        cell.addView(box, LinearLayout.LayoutParams(dp(56f), dp(56f)))
        cell.addView(label, LinearLayout.LayoutParams(dp(56f), LinearLayout.LayoutParams.WRAP_CONTENT))
        cell.setOnClickListener { onTap(i) }
        return cell
    }

    private fun onTap(i: Int) {
        // A locked item goes to the listener unmarked: the activity sends it to the store.
        if (items[i].locked && !hasPurchase) {
            listener?.onFilterSelected(items[i])
            return
        }
        // With selectable on, a second tap on the ringed item only toggles the seek bar and is not
        // reported again.
        if (selectable && i == selected) {
            listener?.refreshSeekBarVisibility()
            return
        }
        // With both flags off, the ring stays where it was, but the tap is still reported.
        if (selectable || autoSelect) {
            selected = i
            mark()
        }
        listener?.onFilterSelected(items[i])
    }

    private fun mark() {
        shapes.forEachIndexed { i, d -> d.setStroke(dp(2f), if (i == selected) selectedColor else Color.TRANSPARENT) }
    }

    /**
     * Truncates, so 56 dp at density 2.625 gives 147 px.
     */
    private fun dp(v: Float) = (v * resources.displayMetrics.density).toInt()
}
