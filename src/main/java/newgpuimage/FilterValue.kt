package newgpuimage

import newgpuimage.edithandle.filters.FilterKind

/**
 * The setting of one filter kind, labelled with the kind's name; the value starts at the default.
 */
class FilterValue(val kind: FilterKind, min: Float, default: Float, max: Float, unit: Float) :
        FilterParam(kind.name, min, max, unit, default)
