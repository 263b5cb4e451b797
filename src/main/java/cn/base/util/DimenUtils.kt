/*
 * Converts dp to pixels by multiplying by the screen density, and reads the per-package ad-closed
 * flag through PrefUtils.
 */
package cn.base.util

import android.content.Context
import util.PrefUtils

object DimenUtils {
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /**
     * True once the self-promotion ad for this package was closed (a preference flag).
     */
    fun isAdClosed(context: Context, pkg: String): Boolean = PrefUtils.getBoolean(context, "ad_closed_$pkg", false)
}
