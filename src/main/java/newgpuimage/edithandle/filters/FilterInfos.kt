package newgpuimage.edithandle.filters

import newgpuimage.edithandle.BaseFilterInfo

/**
 * A look: a LUT (FILTER_LOOKUP, asset path) or a built-in stage (IFIMAGE, command fragment).
 */
class FilterInfo(name: String, val filterType: FilterKind, val assetFilterLookup: String, val filterConfig: String,
                 locked: Boolean = false) : BaseFilterInfo(name, locked)

/**
 * A light leak texture added over the photo.
 */
class EffectFilterInfo(name: String, val assetFilterLookup: String, locked: Boolean = false) : BaseFilterInfo(name, locked)

/**
 * A grain texture blended over the photo.
 */
class GrainFilterInfo(name: String, val assetFilterLookup: String) : BaseFilterInfo(name)

/**
 * A blend texture.
 */
class BlendFilterInfo(name: String, val assetFilterLookup: String) : BaseFilterInfo(name)

/**
 * An adjustment the seek bar drives.
 */
class SimpleFilterInfo(name: String, val filterType: FilterKind) : BaseFilterInfo(name)
