/*
 * Builds a fresh list of panel items on each call, pairing names with filter kinds, asset paths or
 * colours. In the look list the LUT entries come first, each reading lut/ plus its lowercased name
 * plus .png, so Retro reads lut/retro.png. Then comes one entry per IfImageType, named without its
 * IF prefix and Filter suffix (IFInkwellFilter gives Inkwell) and carrying the type's command
 * fragment. Index 3 and later of each group is locked, which locks three LUTs and two built-in
 * looks. Light leaks 17 to 32 are locked, and leak 5 reads lightleak/leak_5.jpg.
 */
package cn.seldeno.edithandle.newcode.common

import android.graphics.Color
import newgpuimage.edithandle.filters.ColorBlendConfig
import newgpuimage.edithandle.filters.EffectFilterInfo
import newgpuimage.edithandle.filters.FilterInfo
import newgpuimage.edithandle.filters.FilterKind
import newgpuimage.edithandle.filters.GrainFilterInfo
import newgpuimage.edithandle.filters.IfImageType
import newgpuimage.edithandle.filters.SimpleFilterInfo

/**
 * The items of every panel's list. Texture paths go to the renderer only.
 */
object FilterInfoData {

    /** LUT looks first, then one built-in look per IfImageType; the later ones of each are locked. */
    fun ifImageFilters(): List<FilterInfo> =
            listOf("Kodak", "Fuji", "Agfa", "Polaroid", "Lomo", "Retro").mapIndexed { i, name ->
                FilterInfo(name, FilterKind.FILTER_LOOKUP, "lut/${name.lowercase()}.png", "", i >= 3)
            } + IfImageType.values().mapIndexed { i, type ->
                FilterInfo(type.name.removePrefix("IF").removeSuffix("Filter"), FilterKind.IFIMAGE, "", type.filterConfig, i >= 3)
            }

    /** 32 light leaks; the second half is locked. */
    fun addBlendFilters(): List<EffectFilterInfo> =
            (1..32).map { EffectFilterInfo("Leak $it", "lightleak/leak_$it.jpg", it > 16) }

    /**
     * Grain items are never locked; Dust reads grain/dust.jpg.
     */
    fun getGrainFilters(): List<GrainFilterInfo> =
            listOf("Dust", "Film", "Scratch", "Noise", "Paper").map { GrainFilterInfo(it, "grain/${it.lowercase()}.jpg") }

    /**
     * Each colour becomes a ColorBlendConfig, enabled and not marked isNone.
     */
    fun colorEffectFilters(): List<ColorBlendConfig> =
            listOf(Color.BLACK, Color.WHITE, 0xFFFFA040.toInt(), 0xFF4080FF.toInt(), 0xFFFF6F91.toInt(), 0xFF60C060.toInt())
                    .map { ColorBlendConfig(it) }

    /** One item per setting the adjust seek bar drives. */
    fun adjustFilters(): List<SimpleFilterInfo> = listOf(
            "Brightness" to FilterKind.BRIGHTNESS, "Contrast" to FilterKind.CONTRAST,
            "Saturation" to FilterKind.SATURATION, "Sharpen" to FilterKind.SHARPEN,
            "Temperature" to FilterKind.Whitebalance_Temp, "Tint" to FilterKind.Whitebalance_Tint,
            "Shadow" to FilterKind.Shadowhighlight_Shadow, "Highlight" to FilterKind.Shadowhighlight_Hightlight,
            "Exposure" to FilterKind.EXPOSURE, "Hue" to FilterKind.HUE,
            "Level Dark" to FilterKind.LEVEL_Dark, "Level Light" to FilterKind.LEVEL_Light
    ).map { SimpleFilterInfo(it.first, it.second) }
}
