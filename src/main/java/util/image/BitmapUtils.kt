/*
 * Downscales a bitmap proportionally to a limit on its long side.
 */
package util.image

import android.graphics.Bitmap

object BitmapUtils {
    /**
     * Shrinks the bitmap so its long side is at most maxSide; a smaller one is returned as is.
     */
    fun scaleBitmap(bitmap: Bitmap, maxSide: Float): Bitmap {
        val longSide = Math.max(bitmap.width, bitmap.height)
        if (longSide <= maxSide) return bitmap
        val scale = maxSide / longSide
        // 4000 by 3000 with maxSide 1400 gives scale 0.35 and a 1400 by 1050 result; each side
        // stays at least 1 px.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.width * scale)),
                Math.max(1, Math.round(bitmap.height * scale)), true)
    }
}
