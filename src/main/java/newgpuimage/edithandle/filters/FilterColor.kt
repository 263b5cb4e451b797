/*
 * Wraps a packed ARGB int and gives each channel as a 0..1 float; ColorBlendConfig adds an enabled
 * flag that starts true.
 */
package newgpuimage.edithandle.filters

import android.graphics.Color

/**
 * An ARGB colour with its channels as 0..1 floats; isNone marks "no colour".
 */
open class FilterColor(val color: Int) {
    var isNone = false

    /**
     * The channel byte is divided by 255, so 255 gives 1.0.
     */
    fun red() = Color.red(color) / 255f
    fun green() = Color.green(color) / 255f
    fun blue() = Color.blue(color) / 255f
    fun alpha() = Color.alpha(color) / 255f
}

/**
 * A colour of the colour panel.
 */
class ColorBlendConfig(color: Int) : FilterColor(color) {
    var enabled = true
}
