/*
 * Stamps a date onto a mutable ARGB copy of a photo, so the input bitmap is not drawn on.
 */
package cn.seldeno.edithandle.newcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object WatermarkUtils {
    /**
     * Returns a copy with the date stamped bottom-right in orange-red, like a film camera ("'yy MM dd").
     */
    fun addWatermark(bitmap: Bitmap, context: Context, date: Date): Bitmap {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        // Text size and margin both follow the short side: 1800 by 1200 gives 66.7 px text, ending
        // 66.7 px left of the right edge with its baseline 66.7 px above the bottom.
        val size = Math.min(result.width, result.height) / 18f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.rgb(255, 90, 30)
            textSize = size
            isFakeBoldText = true
            textAlign = Paint.Align.RIGHT
        }
        // The doubled quote prints a literal apostrophe, and Locale.US fixes the digits.
        val text = SimpleDateFormat("''yy MM dd", Locale.US).format(date)
        Canvas(result).drawText(text, result.width - size, result.height - size, paint)
        return result
    }
}
