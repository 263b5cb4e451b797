package newgpuimage.edithandle

import android.content.Context
import android.graphics.Color
import newgpuimage.edithandle.nomocontainer.NomoBottomListView

/**
 * Collects the options of a NomoBottomListView and hands them all to it in attachTo.
 */
class FilterListBuilder private constructor() {
    private var listener: FilterSelectListener? = null
    private var circular = false
    private var scale = 2f
    private var showLabel = true
    private var dataList: List<BaseFilterInfo> = emptyList()
    private var selectable = true
    private var hasPurchase = false
    private var autoSelect = false
    private var selectedColor = Color.WHITE

    fun setListener(listener: FilterSelectListener) = apply { this.listener = listener }
    fun setCircular(circular: Boolean) = apply { this.circular = circular }
    fun setScale(scale: Float) = apply { this.scale = scale }
    fun setShowLabel(showLabel: Boolean) = apply { this.showLabel = showLabel }
    fun setDataList(dataList: List<BaseFilterInfo>) = apply { this.dataList = dataList }
    fun setSelectable(selectable: Boolean) = apply { this.selectable = selectable }
    fun setHasPurchase(hasPurchase: Boolean) = apply { this.hasPurchase = hasPurchase }
    fun setAutoSelect(autoSelect: Boolean) = apply { this.autoSelect = autoSelect }
    fun setSelectedColor(selectedColor: Int) = apply { this.selectedColor = selectedColor }

    fun attachTo(view: NomoBottomListView) {
        listener?.let { view.setListener(it) }
        view.setCircular(circular)
        view.setScale(scale)
        view.setShowLabel(showLabel)
        view.setSelectable(selectable)
        view.setAutoSelect(autoSelect)
        view.setSelectedColor(selectedColor)
        view.setHasPurchase(hasPurchase)
        view.setDataList(dataList)
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun from(context: Context) = FilterListBuilder()
    }
}
