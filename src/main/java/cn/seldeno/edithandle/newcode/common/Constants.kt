/*
 * Holds the photo being edited in a process-wide field and reads or writes the rating flags
 * through PrefUtils.
 */
package cn.seldeno.edithandle.newcode.common

import android.content.Context
import android.graphics.Bitmap
import purchase.PurchaseHelper
import util.PrefUtils

/**
 * The photo being edited, shared between screens, and the rating and watermark flags.
 */
object Constants {
    /**
     * Null until CameraActivity or another screen sets it, and kept for the life of the process.
     */
    var originBitmap: Bitmap? = null

    /** Records that the store page was opened to rate. */
    fun openRating(context: Context) = PrefUtils.putBoolean(context, "rating_opened", true)

    /**
     * Reads the key that openRating sets.
     */
    fun isRated(context: Context): Boolean = PrefUtils.getBoolean(context, "rating_opened", false)

    /** Records that the rating prompt was shown. */
    fun markRated(context: Context) = PrefUtils.putBoolean(context, "rating_shown", true)

    /**
     * Becomes false for good once markRated writes the same rating_shown key.
     */
    fun shouldShowRating(context: Context): Boolean = !PrefUtils.getBoolean(context, "rating_shown", false)

    fun needWatermark(context: Context): Boolean = !PurchaseHelper.isProPurchased(context)
}
