/*
 * Applies a colour resource to an ImageView as a multiply colour filter, resolving the colour
 * through ContextCompat.
 */
package util.color

import android.content.Context
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.widget.ImageView

object ColorUtil {
    /**
     * Tints the image with a colour resource; MULTIPLY keeps the dark word on the white art readable.
     */
    @JvmStatic
    fun setImageColor(context: Context, imageView: ImageView, colorRes: Int) {
        // Replaces any colour filter the view already had.
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.MULTIPLY)
    }
}
