/*
 * Runs each editor flow on a fresh Editor.start() and judges it by views, shadow dialogs, toasts,
 * started intents and JPEG files in the public Pictures folder. Native graphics mode makes bitmaps
 * hold real pixels, so the saved stamp and the shown bitmaps can be inspected. The later tests
 * call BitmapUtils, TwoLineSeekBar and Constants directly. Preferences written during a test carry
 * over to a second start within that same test.
 */
package cn.seldeno.edithandle.newcode

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.ProgressDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.seldeno.edithandle.newcode.Editor.idle
import cn.seldeno.edithandle.newcode.Editor.tap
import cn.seldeno.edithandle.newcode.common.Constants
import com.pinkanaloglook.lomofilter.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.TwoLineSeekBar
import util.image.BitmapUtils
import java.io.File
import java.nio.file.Files

/** The editor's flows (start layout and compare, save, camera, Back, first-run guide), then the rules beneath them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorFlowsTest {
    /**
     * Fails with a cast error unless the view is an ImageView holding a BitmapDrawable.
     */
    private fun shown(v: View) = ((v as ImageView).drawable as BitmapDrawable).bitmap
    /** The renderer stand-in, added after the compare view. */
    private fun gpuView(e: ImageHandleActivity) = e.findViewById<ViewGroup>(R.id.mainLayout).getChildAt(1)
    /**
     * Child 0 of the top bar opens the camera and child 1 saves, as the tests below use them.
     */
    private fun bar(e: ImageHandleActivity, i: Int) = e.findViewById<ViewGroup>(R.id.topbar).getChildAt(i)

    /**
     * Takes the most recently shown dialog and requires it to be a support AlertDialog that is
     * still showing.
     */
    private fun rateDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }

    /** ImageFileUtils.save calls back from a background thread through the main looper. */
    private fun waitFor(done: () -> Boolean) {
        // Each round sleeps 50 ms of real time so the background thread can work, then runs 50 ms
        // of looper time so its posted callback is delivered. That gives up to 100 rounds, about
        // five seconds.
        repeat(100) { if (done()) return; Thread.sleep(50); idle(50) }
        fail("no save callback")
    }

    @Test
    @Config(qualifiers = "land")
    fun startFitsThePhotoAndCompareShowsTheOriginal() {
        val e = Editor.start()
        val photo = Constants.originBitmap!!
        val root = e.findViewById<View>(R.id.rootview)
        val main = e.findViewById<View>(R.id.mainLayout)
        // The height mainLayout must fit within: the root height less 156 dp. At density 2 and a
        // root 800 px high, that is 800 − 312 = 488.
        val h = root.height - 156 * e.resources.displayMetrics.density
        // One pixel of slack on each bound allows for rounding.
        assertTrue(main.width <= root.width && main.height <= h + 1)
        // A fit-inside layout fills one side: the full width, or the height to within a pixel.
        assertTrue(main.width == root.width || main.height >= h - 1)
        assertEquals(photo.width.toFloat() / photo.height, main.width.toFloat() / main.height, 0.01f)
        val original = e.findViewById<View>(R.id.originiamgeview)
        // Requires the very same Bitmap instance, not an equal one.
        assertSame(photo, shown(original))
        val compare = e.findViewById<View>(R.id.comparebutton)
        // Pressing compare shows the original photo, and releasing it hides the photo again.
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(View.VISIBLE, original.visibility)
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(View.GONE, original.visibility)
    }

    @Test
    fun saveNeedsPermissionWritesAStampedJpegThenRateUsThenShares() {
        val e = Editor.start()
        // Saved JPEGs are expected in the public Pictures directory. Only .jpg names count.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        fun saved() = dir.listFiles().orEmpty().filter { it.name.endsWith(".jpg") }
        fun progress() = ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing }
        // Without the storage permission the tap must write nothing and show no progress dialog.
        tap(bar(e, 1))
        idle()
        assertTrue(saved().isEmpty() && !progress())
        // Drops any intent started so far, so the share check below sees only intents from later
        // saves.
        shadowOf(e).clearNextStartedActivities()

        // Once granted, Robolectric reports the permission as held.
        shadowOf(getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE)
        tap(bar(e, 1))
        waitFor { saved().isNotEmpty() && !progress() }
        val first = saved().single()
        val jpeg = first.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The date stamp: orange-red in the bottom-right corner, where the sample photo is green.
        val stamp = (jpeg.width * 6 / 10 until jpeg.width).flatMap { x -> (jpeg.height * 85 / 100 until jpeg.height).map { jpeg.getPixel(x, it) } }
                .count { (it shr 16 and 255) > 200 && (it shr 8 and 255) in 50..140 && (it and 255) < 90 }
        // Searches columns 60–100% and rows 85–100%. For 1000×750 that is x 600–999 and y 637–749.
        // At least 21 pixels there must be red above 200, green 50–140 and blue below 90. For
        // example, 0xE05020 matches with 224, 80 and 32.
        assertTrue(stamp > 20)
        // The first save shows the rating dialog, and dismissing it must start nothing.
        rateDialog().dismiss()
        assertNull(shadowOf(e).nextStartedActivity)

        // The second save must skip the dialog and open a share chooser.
        tap(bar(e, 1))
        waitFor { saved().size == 2 && !progress() }
        val chooser = shadowOf(e).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.fromFile((saved() - first).single()), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // Storage that can't be written: a failure toast, no share sheet for a missing file.
        dir.deleteRecursively()
        // Replaces Pictures with a symlink to /proc, where new files can't be created, so the save
        // fails.
        Files.createSymbolicLink(dir.toPath(), File("/proc").toPath())
        tap(bar(e, 1))
        // No file will appear, so the wait is only for the progress dialog to close.
        waitFor { !progress() }
        assertEquals("Photo save failed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(e).nextStartedActivity)
    }

    @Test
    fun cameraPhotoReplacesTheEditedPhotoUnlessCancelled() {
        val e = Editor.start()
        // Kept so its identity can be compared after a cancelled capture.
        val before = shown(gpuView(e))
        tap(bar(e, 0))
        val asked = shadowOf(e).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, asked.intent.component!!.className)
        assertEquals(3023, asked.requestCode)
        // Runs a CameraActivity on the editor's intent, feeds it the capture result, and passes
        // its result code back to the editor with null data. The test still expects the editor to
        // show the captured bitmap itself.
        fun camera(result: Int, data: Intent?): Int {
            val c = Robolectric.buildActivity(CameraActivity::class.java, asked.intent).setup().get()
            val capture = shadowOf(c).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
            shadowOf(c).receiveResult(capture, result, data)
            // CameraActivity must finish after either result.
            assertTrue(c.isFinishing)
            shadowOf(e).receiveResult(asked.intent, shadowOf(c).resultCode, null)
            idle()
            return shadowOf(c).resultCode
        }
        assertEquals(RESULT_CANCELED, camera(RESULT_CANCELED, null))
        assertSame(before, shown(gpuView(e)))
        // Without EXTRA_OUTPUT, a capture returns its small bitmap under the "data" extra, which
        // is imitated here with a 200×100 bitmap.
        val photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        assertEquals(RESULT_OK, camera(RESULT_OK, Intent().putExtra("data", photo)))
        assertSame(photo, shown(gpuView(e)))
    }

    @Test
    fun backAsksForRatingUntilTheStoreWasOpened() {
        val first = Editor.start()
        first.onBackPressed()
        // The negative button finishes the editor.
        rateDialog().getButton(BUTTON_NEGATIVE).performClick(); idle()
        assertTrue(first.isFinishing)

        // A second start in the same test still prompts on Back, so declining records nothing that
        // stops the prompt.
        val e = Editor.start()
        e.onBackPressed()
        rateDialog().getButton(BUTTON_POSITIVE).performClick(); idle()
        // The positive button opens the store page for the app's own package.
        assertEquals(Uri.parse("market://details?id=" + e.packageName), shadowOf(e).nextStartedActivity.data)
        // Once the store was opened, Back must finish without prompting.
        e.onBackPressed()
        assertTrue(e.isFinishing)
    }

    @Test
    fun guideShowsOnlyOnTheFirstStart() {
        // Counts the children of the content frame beyond the layout itself. The guide is the one
        // extra child.
        fun overlays(e: ImageHandleActivity) = e.findViewById<ViewGroup>(android.R.id.content).childCount - 1
        assertEquals(1, overlays(Editor.start()))
        assertEquals(0, overlays(Editor.start()))
    }

    @Test
    fun scaleBitmapCapsTheLongSideAndKeepsSmallBitmaps() {
        // The long side 2800 is capped at 1400, a factor of 0.5, which gives 500×1400.
        val big = BitmapUtils.scaleBitmap(Bitmap.createBitmap(1000, 2800, Bitmap.Config.ARGB_8888), 1400f)
        assertEquals(listOf(500, 1400), listOf(big.width, big.height))
        val small = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        // A bitmap that is already within the cap comes back as the same instance.
        assertSame(small, BitmapUtils.scaleBitmap(small, 1400f))
    }

    @Test
    fun seekBarMapsTouchesToStepsOfItsRange() {
        val bar = TwoLineSeekBar(getApplication(), null)
        val edge = 7 * bar.resources.displayMetrics.density // the thumb's radius: where the bar ends
        // Making the bar 200 + 2·edge wide leaves a 200 px track that starts at x = edge.
        bar.layout(0, 0, (200 + 2 * edge).toInt(), 60)
        // The range is −100 to 100 in steps of 10.
        bar.setLabels("Contrast", 100f, -100f, 10f)
        val moves = mutableListOf<Float>()
        var end = 0f
        bar.setOnSeekChangeListener(object : TwoLineSeekBar.SeekListener {
            override fun onTouchDown() {}
            override fun onProgressChanged(value: Float, rawValue: Float) { moves += value }
            override fun onLevelChanged(value: Float, rawValue: Float) { end = value }
        })
        // Action codes are 0 down, 2 move and 1 up. At 0.26 the value is −100 + 0.26·200 = −48,
        // which snaps to −50. At 0.5 it is 0. At 2 it is clamped to 100. The release reports only
        // the final level.
        for ((action, x) in listOf(0 to 0.26f, 2 to 0.5f, 2 to 2f, 1 to 2f)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, edge + x * 200, 30f, 0))
        }
        // Down and the two moves each report progress; the release reports none.
        assertEquals(listOf(-50f, 0f, 100f), moves)
        assertEquals(100f, end, 0f)
    }

    @Test
    fun ratingPromptShowsUntilMarkedAndRatedOnceTheStoreOpened() {
        val ctx = getApplication()
        // On fresh preferences the prompt is due and nothing is rated yet.
        assertTrue(Constants.shouldShowRating(ctx) && !Constants.isRated(ctx))
        Constants.markRated(ctx)
        // Marking stops the prompt but does not count as rated; only opening the store does.
        assertFalse(Constants.shouldShowRating(ctx) || Constants.isRated(ctx))
        Constants.openRating(ctx)
        assertTrue(Constants.isRated(ctx))
    }
}
