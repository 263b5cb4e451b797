/*
 * Stores each view setting as a deferred action and replays them on a NomoBottomListView in
 * attachTo, so one chain can configure a list view created elsewhere.
 */
package newgpuimage.edithandle

import android.content.Context
import newgpuimage.edithandle.nomocontainer.NomoBottomListView

/**
 * Collects the options of a NomoBottomListView and hands them to it in attachTo, the data last; options not set keep
 * the view's defaults.
 */
class FilterListBuilder private constructor() {
    /**
     * Kept in call order, so a setter called twice applies twice and the later value wins.
     */
    private val options = ArrayList<(NomoBottomListView) -> Unit>()
    /**
     * Stays empty unless setDataList is called, and attachTo then leaves the view with no cells.
     */
    private var dataList: List<BaseFilterInfo> = emptyList()

    private fun option(set: (NomoBottomListView) -> Unit) = apply { options += set }

    fun setListener(listener: FilterSelectListener) = option { it.setListener(listener) }
    fun setCircular(circular: Boolean) = option { it.setCircular(circular) }
    fun setScale(scale: Float) = option { it.setScale(scale) }
    fun setShowLabel(showLabel: Boolean) = option { it.setShowLabel(showLabel) }
    fun setSelectable(selectable: Boolean) = option { it.setSelectable(selectable) }
    fun setHasPurchase(hasPurchase: Boolean) = option { it.setHasPurchase(hasPurchase) }
    fun setAutoSelect(autoSelect: Boolean) = option { it.setAutoSelect(autoSelect) }
    fun setSelectedColor(selectedColor: Int) = option { it.setSelectedColor(selectedColor) }
    fun setDataList(dataList: List<BaseFilterInfo>) = apply { this.dataList = dataList }

    fun attachTo(view: NomoBottomListView) {
        options.forEach { it(view) }
        // Comes after the options, so the final rebuild already has every option, and it also
        // clears any selection.
        view.setDataList(dataList)
    }

    companion object {
        /**
         * Ignores its context, and every call gives a new, empty builder.
         */
        @Suppress("UNUSED_PARAMETER")
        fun from(context: Context) = FilterListBuilder()
    }
}
