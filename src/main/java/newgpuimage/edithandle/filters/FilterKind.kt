/*
 * Names every stage and setting; FilterValue takes a constant's name as its label, and
 * FilterInfoData pairs constants with panel items.
 */
package newgpuimage.edithandle.filters

/**
 * Every filter stage or setting the editor knows.
 */
enum class FilterKind {
    FILTER_NONE, BRIGHTNESS, CONTRAST, SATURATION, SHARPEN, Whitebalance_Temp, Whitebalance_Tint,
    Shadowhighlight_Shadow, Shadowhighlight_Hightlight, EXPOSURE, HUE, IFIMAGE, VIGNETTE, Beautify,
    Beautify_Bilateral, FILTER_LOOKUP, AddBlend, ThreeD_Effect, ColorBlend, Grain, LEVEL_Light, LEVEL_Dark, Gradient
}
