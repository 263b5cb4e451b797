/*
 * Starts the system image-capture intent, stores the returned bitmap, scaled, as the shared photo,
 * and finishes with OK or CANCELED for the caller.
 */
package cn.seldeno.edithandle.newcode

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import cn.seldeno.edithandle.newcode.common.Constants
import util.image.BitmapUtils

/**
 * Asks the system camera for a photo and puts it, scaled, into Constants.originBitmap.
 */
class CameraActivity : Activity() {
    companion object {
        const val EXTRA_FLAG = "EXTRA_FLAG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, so a restored screen waits for its earlier request instead of
        // opening the camera again.
        if (savedInstanceState == null) {
            try {
                // Without a camera app, the screen cancels and closes at once.
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1)
            } catch (e: ActivityNotFoundException) {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing extra, or one that is not a Bitmap, is handled like a cancel.
        val bitmap = data?.extras?.get("data") as? Bitmap
        if (resultCode == RESULT_OK && bitmap != null) {
            // The long side is capped at 1400 px, and smaller photos are stored unscaled.
            Constants.originBitmap = BitmapUtils.scaleBitmap(bitmap, 1400f)
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
