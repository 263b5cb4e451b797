/*
 * Builds a filter-chain command string for an ImageGLSurfaceView and keeps each filter's live
 * intensity in step with slider values. A map of FilterValue entries, filled at construction,
 * holds the current value of every adjustment. Optional paths and colors decide which extra steps
 * are added. buildCommand always emits ten fixed adjust steps, then appends the optional steps in
 * a fixed order and records in the enabled flags which ones it added. setFilterValue stores a new
 * value and uses those flags to find the filter's index in the chain, so buildCommand must have
 * run for the current paths and colors before optional filters are updated live.
 */
package cn.seldeno.edithandle.newcode.adjust

import android.graphics.Color
import android.util.Log
import newgpuimage.FilterValue
import newgpuimage.edithandle.filters.FilterColor
import newgpuimage.edithandle.filters.FilterKind
import org.wysaid.view.ImageGLSurfaceView

class AdjustFilterConfig {
    /**
     * Each flag records whether the last buildCommand call appended the matching optional step.
     * Only buildCommand writes them, and setFilterValue reads them to compute chain indices.
     */
    private var vignetteEnabled = false
    private var ifImageEnabled = false
    private var colorEnabled = false
    private var grainEnabled = false
    private var addEnabled = false
    private var lutEnabled = false
    private var levelEnabled = false

    /**
     * Holds the current value for every FilterKind inserted in init. Keys are only added there, so
     * lookups for those kinds never return null.
     */
    private val filters = HashMap<FilterKind, FilterValue>()


    /**
     * An empty value leaves the image step out of the command.
     */
    private var ifImagePath = ""
    /**
     * Starts with isNone set, so no vignette step is emitted until setVignetteColor supplies a
     * color whose isNone is false.
     */
    private var vignetteColor: FilterColor = FilterColor(Color.BLACK).apply {
        this.isNone = true
    }
    /**
     * Starts with isNone set, which keeps the pixblend color step out of the command.
     */
    private var colorBlend: FilterColor = FilterColor(Color.BLACK).apply {
        this.isNone = true
    }


    /**
     * Fills the map with one FilterValue per kind. Several entries then set value directly, such
     * as vignette 0.6 and lookup 0.8, and buildCommand uses these until setFilterValue changes
     * them.
     */
    init {
        val brightness = FilterValue(FilterKind.BRIGHTNESS, -1.0f, 0f, 1f, 0.02f);
        filters[FilterKind.BRIGHTNESS] = brightness;



        val vignette = FilterValue(FilterKind.VIGNETTE, 0f, 0f, 1f, 0.01f);
        vignette.value = 0.6f;
        filters[FilterKind.VIGNETTE] = vignette;


        val ifImage = FilterValue(FilterKind.IFIMAGE, 0.0f, 0f, 1f, 0.01f);
        ifImage.value = 0.8f;
        filters[FilterKind.IFIMAGE] = ifImage;

        val exposure = FilterValue(FilterKind.EXPOSURE, -10f, 0f, 10f, 0.2f);
        filters[FilterKind.EXPOSURE] = exposure;

        val shadow = FilterValue(FilterKind.Shadowhighlight_Shadow, -200f, 0f, 100f, 3f);
        filters[FilterKind.Shadowhighlight_Shadow] = shadow;

        val highlight = FilterValue(FilterKind.Shadowhighlight_Hightlight, -100f, 0f, 200f, 3f);
        filters[FilterKind.Shadowhighlight_Hightlight] = highlight;

        val contrast = FilterValue(FilterKind.CONTRAST, 0f, 1f, 5f, 0.04f);
        contrast.value = 1.0f;
        filters[FilterKind.CONTRAST] = contrast;

        val saturation = FilterValue(FilterKind.SATURATION, 0f, 1f, 5f, 0.04f);
        filters[FilterKind.SATURATION] = saturation;


        val sharpen = FilterValue(FilterKind.SHARPEN, 0f, 0f, 8f, 0.08f);
        filters[FilterKind.SHARPEN] = sharpen;

        val whitebalancetemp = FilterValue(FilterKind.Whitebalance_Temp, -1.0f, 0f, 1f, 0.02f);
        filters[FilterKind.Whitebalance_Temp] = whitebalancetemp;

        val whitebalanceTint = FilterValue(FilterKind.Whitebalance_Tint, 0f, 1f, 5f, 0.04f);
        filters[FilterKind.Whitebalance_Tint] = whitebalanceTint;


        val hue = FilterValue(FilterKind.HUE, -1.0f, 0f, 1f, 0.02f);
        filters[FilterKind.HUE] = hue;

        val beautify = FilterValue(FilterKind.Beautify, 0f, 0f, 1f, 0.01f);
        beautify.value = 0f;
        filters[FilterKind.Beautify] = beautify;
        val beautify_bilateral = FilterValue(FilterKind.Beautify_Bilateral, 0f, 0f, 100f, 1f);
        beautify_bilateral.value = 0f;
        filters[FilterKind.Beautify_Bilateral] = beautify_bilateral;

        val lutLookUp = FilterValue(FilterKind.FILTER_LOOKUP, 0f, 0f, 1f, 0.01f);
        lutLookUp.value = 0.8f;
        filters[FilterKind.FILTER_LOOKUP] = lutLookUp;

// 叠加
        val addBlend = FilterValue(FilterKind.AddBlend, -0.0f, 0f, 1f, 0.01f);
        addBlend.value = 0.8f;
        filters[FilterKind.AddBlend] = addBlend;

        val threeD = FilterValue(FilterKind.ThreeD_Effect, 0f, 0f, 1f, 0.01f);
        threeD.value = 0.5f;
        filters[FilterKind.ThreeD_Effect] = threeD;

//颜色混合
        val colorBlend = FilterValue(FilterKind.ColorBlend, 0f, 0f, 1f, 0.01f);
        colorBlend.value = 0.15f;
        filters[FilterKind.ColorBlend] = colorBlend;

//颗粒
        val grain = FilterValue(FilterKind.Grain, 0f, 0f, 1f, 0.01f);
        grain.value = 1.0f;
        filters[FilterKind.Grain] = grain;
// 色阶
        val levelLight = FilterValue(FilterKind.LEVEL_Light, 0f, 1f, 1f, 0.01f);
        levelLight.value = 1.0f;
        filters[FilterKind.LEVEL_Light] = levelLight;

        val levelDark = FilterValue(FilterKind.LEVEL_Dark, 0f, 0f, 1f, 0.01f);
        levelDark.value = 0f;
        filters[FilterKind.LEVEL_Dark] = levelDark;
// 渐变
        val gradient = FilterValue(FilterKind.Gradient, -0f, 0f, 1f, 0.01f);
        gradient.value = 0.5f;
        filters[FilterKind.Gradient] = gradient;
    }

    /**
     * An empty path keeps its blend or lookup step out of the command; buildCommand checks each
     * one on every call.
     */
    private var lutPath = ""
    private var addPath = ""
    private var grainPath = ""
    private var blendMode = ""


    private fun stringIsNotEmpty(text: String): Boolean {
        return text.isNotEmpty();
    }

    /**
     * Rebuilds the whole command from current state on every call and resets each enabled flag, so
     * flags from an earlier call never linger. Fixed steps take indices 0 to 9, and each optional
     * step present takes the next index in this order: image, level, vignette, color, lookup,
     * grain, add.
     */
    fun buildCommand(): String {

        var adjustConfig =
                " @adjust brightness " + filters[FilterKind.BRIGHTNESS]?.value;
        adjustConfig += " @adjust contrast " + filters[FilterKind.CONTRAST]?.value;
        adjustConfig += " @adjust saturation " + filters[FilterKind.SATURATION]?.value;
        adjustConfig += " @adjust sharpen " + filters[FilterKind.SHARPEN]?.value;
        // White balance and shadow/highlight are each split into two commands with the other
        // parameter fixed at 1 or 0. This gives temperature, tint, shadow and highlight their own
        // indices, 4 to 7, in setFilterValue.
        adjustConfig += " @adjust whitebalance " + filters[FilterKind.Whitebalance_Temp]?.value + " 1 ";
        adjustConfig += " @adjust whitebalance 0 " + filters[FilterKind.Whitebalance_Tint]?.value;
        adjustConfig += " @adjust shadowhighlight " + filters[FilterKind.Shadowhighlight_Shadow]?.value + " 0 ";
        adjustConfig += " @adjust shadowhighlight 0 " + filters[FilterKind.Shadowhighlight_Hightlight]?.value;
        adjustConfig += " @adjust exposure " + filters[FilterKind.EXPOSURE]?.value;
        adjustConfig += " @adjust hsl " + filters[FilterKind.HUE]?.value + " 0 0 ";


        // ifImagePath is inserted verbatim with no command word in front, followed by the unscaled
        // IFIMAGE value (0.8 by default). The trailing space of the hsl step keeps it separated.
        if (!ifImagePath.contentEquals("")) {
            ifImageEnabled = true
            adjustConfig += ifImagePath + " " + filters[FilterKind.IFIMAGE]!!.value;
        } else {
            ifImageEnabled = false
        }


        val filterLevelLight = filters[FilterKind.LEVEL_Light];
        val filterLevelDark = filters[FilterKind.LEVEL_Dark];

        // Dark takes precedence: with dark 0.3 and light 1.0, only " @adjust level 0.3 1 1 " is
        // added. At most one level step exists, so it occupies a single index.
        val levelPass = if (filterLevelDark!!.value > 0) {
            true
        } else {
            filterLevelLight!!.value > 0
        };


        if (!levelPass) {
            levelEnabled = false
        } else {
            levelEnabled = true
            if (filterLevelDark.value > 0) {
                adjustConfig += " @adjust level " + filterLevelDark.value + " 1 1 ";
            } else if (filterLevelLight!!.value > 0) {
                adjustConfig += " @adjust level 0 " + filterLevelLight.value + " 1 ";
            }
        }


        // Color channels are multiplied by 255 and the strength by 100, so the default 0.6 becomes
        // 60.0 in the command.
        val vignetteValue = filters[FilterKind.VIGNETTE]!!.value
        if (!vignetteColor.isNone) {

            vignetteEnabled = true
            adjustConfig += " @vigblend mix " + 255 * vignetteColor.red() + " " + 255 * vignetteColor.green() + " " + 255 * vignetteColor.blue() + " 255 " + vignetteValue * 100 + " 0.2 .5 0.5 0.5 1 ";
        } else {
            vignetteEnabled = false
        }


        if (!colorBlend.isNone) {

            colorEnabled = true
            // Unlike the vignette, channel values are passed without scaling, while the ColorBlend
            // value is multiplied by 100 (0.15 becomes 15.0).
            adjustConfig += " @pixblend color " + colorBlend.red() + " " + colorBlend.green() + " " + colorBlend.blue() + " " + colorBlend.alpha() + " " + filters[FilterKind.ColorBlend]!!.value * 100;
        } else {
            colorEnabled = false
        }


        if (stringIsNotEmpty(lutPath)) {

            lutEnabled = true
            // The lookup strength is passed unscaled (0.8 by default).
            adjustConfig += " @adjust newlut " + lutPath + " " + filters[FilterKind.FILTER_LOOKUP]!!.value;
        } else {
            lutEnabled = false
        }


        if (stringIsNotEmpty(grainPath)) {

            grainEnabled = true
            // Grain strength is scaled by 100, so the default 1.0 becomes 100.0.
            adjustConfig += " @blend colordodge " + grainPath + " " + filters[FilterKind.Grain]!!.value * 100;
        } else {
            grainEnabled = false
        }


        if (stringIsNotEmpty(addPath)) {

            addEnabled = true

            // Add strength is scaled by 100; the default 0.8 becomes 80.0.
            adjustConfig += " @blend add " + addPath + " " + filters[FilterKind.AddBlend]!!.value * 100;
        } else {
            addEnabled = false
        }


        // Logs the full command at error level on every build.
        Log.e("NOMOGroupFilter", "NOMOGroupFilter:\n " + adjustConfig)

        return adjustConfig
    }

    /**
     * Returns the live FilterValue from the map. Changes made through it are read by the next
     * buildCommand but are not pushed to the view.
     */
    fun getFilter(type: FilterKind): FilterValue? {
        return filters[type]
    }

    // The filter index follows the order in which buildCommand() appends the optional filters.
    fun setFilterValue(value: Float, filterType: FilterKind, imageView: ImageGLSurfaceView) {
        // The value is stored before the view is touched, so the next buildCommand picks it up
        // even when a disabled optional filter skips the view call. Kinds without a branch, such
        // as the level pair, only change the stored value.
        val filterValue = filters[filterType]
        if (filterValue != null) {
            filterValue.value = value
            // Starts at 11, which already counts one of the image and level steps. Each branch
            // subtracts one when that counted step is absent and adds one for every other earlier
            // step that is present.
            var level = 11
            when (filterType) {
                FilterKind.BRIGHTNESS -> {
                    imageView.setFilterIntensityForIndex(value, 0, true)
                }
                FilterKind.CONTRAST -> {
                    imageView.setFilterIntensityForIndex(value, 1, true)
                }
                FilterKind.SATURATION -> {
                    imageView.setFilterIntensityForIndex(value, 2, true)
                }
                FilterKind.SHARPEN -> {   //锐化
                    imageView.setFilterIntensityForIndex(value, 3, true)
                }
                FilterKind.Whitebalance_Temp -> {
                    imageView.setFilterIntensityForIndex(value, 4, true)
                }
                FilterKind.Whitebalance_Tint -> {
                    imageView.setFilterIntensityForIndex(value, 5, true)  //Whitebalance_Temp 白平衡中色温也是由两个参数组成
                }
                FilterKind.Shadowhighlight_Shadow -> {
                    imageView.setFilterIntensityForIndex(value, 6, true)  //Shadowhighlight_Shadow  阴影也是由两个参数组成(Shadowhighlight_Hightlight)
                }
                FilterKind.Shadowhighlight_Hightlight -> {
                    imageView.setFilterIntensityForIndex(value, 7, true)//Shadowhighlight_Hightlight   高光
                }
                FilterKind.EXPOSURE -> {
                    imageView.setFilterIntensityForIndex(value, 8, true)
                }
                FilterKind.HUE -> {
                    imageView.setFilterIntensityForIndex(value, 9, true)
                }
                FilterKind.IFIMAGE -> {  //合成
                    // The image step sits right after the ten fixed steps, so when present it is
                    // always index 10.
                    if (ifImageEnabled) {
                        imageView.setFilterIntensityForIndex(value, 10, true)
                    }
                }
                FilterKind.VIGNETTE -> {
                    // Equals 10 + image + level. For example, with no image and level on, the
                    // index is 11 - 1 + 1 = 11, after level at 10.
                    if (!ifImageEnabled) level -= 1
                    if (levelEnabled) level += 1
                    if (vignetteEnabled) {
                        imageView.setFilterIntensityForIndex(value, level, true)
                    }
                }
                FilterKind.ColorBlend -> {
                    // Worked case: level on, image off, vignette on gives 11 + 0 + 1 = 12,
                    // matching hsl 9, level 10, vignette 11, color 12.
                    if (!levelEnabled) level -= 1
                    if (ifImageEnabled) level += 1
                    if (vignetteEnabled) level += 1
                    if (colorEnabled) {
                        imageView.setFilterIntensityForIndex(value, level, true)
                    }
                }
                FilterKind.FILTER_LOOKUP -> {
                    // With every optional step present, the lookup lands at 11 + 1 + 1 + 1 = 14,
                    // after image 10, level 11, vignette 12 and color 13.
                    if (!levelEnabled) level -= 1
                    if (colorEnabled) level += 1
                    if (ifImageEnabled) level += 1
                    if (vignetteEnabled) level += 1
                    if (lutEnabled) {
                        imageView.setFilterIntensityForIndex(value, level, true)
                    }
                }
                FilterKind.Grain -> {
                    // With nothing else present, grain gets 11 - 1 = 10, directly after hsl at 9.
                    if (!levelEnabled) level -= 1
                    if (colorEnabled) level += 1
                    if (lutEnabled) level += 1
                    if (ifImageEnabled) level += 1
                    if (vignetteEnabled) level += 1
                    if (grainEnabled) {
                        imageView.setFilterIntensityForIndex(value, level, true)   //@blend colordodge 颗粒
                    }
                }
                FilterKind.AddBlend -> {
                    // With every step present, add lands at 16, the last index in the chain.
                    if (!levelEnabled) level -= 1
                    if (colorEnabled) level += 1
                    if (lutEnabled) level += 1
                    if (grainEnabled) level += 1
                    if (ifImageEnabled) level += 1
                    if (vignetteEnabled) level += 1
                    if (addEnabled) {
                        imageView.setFilterIntensityForIndex(value, level, true)
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Takes effect only on the next buildCommand; an empty path removes the add step.
     */
    fun setAddPath(bmppath: String) {
        this.addPath = bmppath;
    }

    /**
     * Takes effect on the next buildCommand. A color with isNone set removes the vignette step and
     * lowers the index of each later optional step.
     */
    fun setVignetteColor(color: FilterColor) {
        this.vignetteColor = color;
    }

    /**
     * Takes effect on the next buildCommand; an empty path removes the lookup step.
     */
    fun setLutPath(bmppath: String) {
        this.lutPath = bmppath;
    }

    /**
     * Takes effect on the next buildCommand; an empty path removes the grain step.
     */
    fun setGrainPath(bmppath: String) {
        this.grainPath = bmppath;
    }

    fun setBlendMode(blendMode: String) {
        this.blendMode = blendMode;
    }

    /**
     * The string is spliced directly into the chain text by buildCommand, right after the hsl
     * step.
     */
    fun setIfImagePath(configstr: String) {
        ifImagePath = configstr
    }

}
