/*
 * Implemented by screens that react to list taps, including taps on locked items.
 */
package newgpuimage.edithandle

/**
 * Told about taps in a filter list; a tap on the item already selected calls refreshSeekBarVisibility.
 */
interface FilterSelectListener {
    fun onFilterSelected(baseInfo: BaseFilterInfo)
    fun refreshSeekBarVisibility()
}
