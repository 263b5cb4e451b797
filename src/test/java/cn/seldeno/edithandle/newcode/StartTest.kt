/*
 * Opens whatever activity the manifest names as launcher, as a launcher would, and gives the main
 * looper three seconds for the photo and guide to appear. It then draws the window into a bitmap
 * and saves it as target/start.png, relative to the working directory. Finally it checks that the
 * sample photo was scaled to a 1400 px long side and is the bitmap shown in the second child of
 * mainLayout.
 */
package cn.seldeno.edithandle.newcode

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.FrameLayout
import cn.seldeno.edithandle.newcode.common.Constants
import com.pinkanaloglook.lomofilter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start: opens the launcher activity the manifest names, as the host does, lets the photo and the guide come
 * up, and writes a screenshot of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun startShowsTheSamplePhoto() {
        // Cleared so the start must load the sample photo again; the photo is read back below.
        Constants.originBitmap = null
        val app = RuntimeEnvironment.getApplication()
        // Fails here if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val window = activity.window.decorView
        // Sized from the laid-out decor view. Native graphics mode makes draw produce real pixels.
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(shot))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val photo = Constants.originBitmap!!
        // 1400 is the same long-side cap that scaleBitmap applies in EditorFlowsTest.
        assertEquals(1400, maxOf(photo.width, photo.height))
        val gpuView = activity.findViewById<FrameLayout>(R.id.mainLayout).getChildAt(1)
        assertSame(photo, ((gpuView as android.widget.ImageView).drawable as BitmapDrawable).bitmap)
    }
}
