/*
 * Builds its two buttons in code at construction; each forwards a click to the current Callback
 * with the bar as its argument, and does nothing while no callback is set.
 */
package util

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Top bar with two word buttons, "Camera" on the left and "Save" on the right.
 */
class MainTopBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface Callback {
        fun onSaveClick(topBar: MainTopBar)
        fun onCameraClick(topBar: MainTopBar)
    }

    private var callback: Callback? = null

    init {
        orientation = LinearLayout.HORIZONTAL
        addButton("Camera") { callback?.onCameraClick(this) }
        addButton("Save") { callback?.onSaveClick(this) }
    }

    private fun addButton(word: String, onClick: () -> Unit) {
        val button = TextView(context)
        button.text = word
        button.textSize = 16f
        button.gravity = Gravity.CENTER
        // 12 dp of padding, rounded down to pixels, which is 36 px at density 3.
        val pad = (12 * resources.displayMetrics.density).toInt()
        button.setPadding(pad, pad, pad, pad)
        button.setOnClickListener { onClick() }
        // Zero width with weight 1 splits the bar's width evenly between the buttons.
        addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
    }

    /**
     * Replaces any earlier callback.
     */
    fun setMainTopBarCallBack(cb: Callback) {
        callback = cb
    }
}
