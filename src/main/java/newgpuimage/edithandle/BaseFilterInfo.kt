package newgpuimage.edithandle

/**
 * One entry of a filter list; a locked entry needs a purchase.
 */
open class BaseFilterInfo(val name: String, val locked: Boolean = false)
