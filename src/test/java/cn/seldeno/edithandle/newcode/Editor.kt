/*
 * Starts ImageHandleActivity under Robolectric after resetting shared static state. It drives the
 * activity with clicks and synthesized touches, advancing the paused main looper after each one.
 * It reads renderer calls back from ShadowLog messages under the tag ImageGLSurfaceView. Because
 * start clears ShadowLog, commands and intensities cover only the latest start.
 */
package cn.seldeno.edithandle.newcode

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import ads.AdConfig
import cn.seldeno.edithandle.newcode.common.Constants
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Test support: starts the editor as the app does and reads what its renderer stand-in was told. */
object Editor {

    fun start(): ImageHandleActivity {
        // Statics outlive a test within one JVM, so they are reset before every start. Tests read
        // originBitmap again after start.
        Constants.originBitmap = null
        AdConfig.adUrl = ""
        AdConfig.adPackage = ""
        // Clears the log so later reads see only this activity's messages.
        ShadowLog.clear()
        val activity = Robolectric.buildActivity(ImageHandleActivity::class.java).setup().get()
        idle(3000)
        return activity
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span. The
     * default is 400 ms.
     */
    fun idle(ms: Long = 400) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A click, then the looper runs so ButterKnife's debouncer re-enables and animations end. */
    fun tap(view: View) {
        view.performClick()
        idle()
    }

    /** Taps cell [index] of a NomoBottomListView or ColorBlendHorizonScrollView. */
    fun tapItem(list: ViewGroup, index: Int) = tap((list.getChildAt(0) as ViewGroup).getChildAt(index))

    /** Drags a seek bar's thumb to [fraction] of its width and lets go. */
    fun drag(bar: View, fraction: Float) {
        val t = SystemClock.uptimeMillis()
        val x = bar.width * fraction
        // Down, move and up all land at the same x, so the bar sees one press at the target that
        // ends in a release.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.height / 2f, 0))
        }
        idle()
    }

    /**
     * Keeps messages that start with the prefix and strips it, so "setFilterIntensityForIndex: 1.0
     * 12" becomes "1.0 12".
     */
    private fun rendererLog(prefix: String) =
            ShadowLog.getLogsForTag("ImageGLSurfaceView").map { it.msg }.filter { it.startsWith(prefix) }.map { it.removePrefix(prefix) }

    /** Every command the renderer was given, oldest first. */
    fun commands() = rendererLog("setFilterWithConfig: ")

    /** Every "intensity index" the renderer was given, oldest first. */
    fun intensities() = rendererLog("setFilterIntensityForIndex: ")
}
