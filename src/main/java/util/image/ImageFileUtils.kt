/*
 * Decodes bitmaps from the app's assets, and saves a bitmap as a JPEG in the shared pictures
 * directory on a new thread, optionally asking the media scanner to index it. The outcome, a
 * success flag and the file URI, is posted back to the main looper.
 */
package util.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream

/**
 * Reads bundled images and writes JPEGs to the public pictures folder.
 */
object ImageFileUtils {
    interface Callback {
        fun onSaved(success: Boolean, path: String)
    }

    fun loadAsset(context: Context, name: String): Bitmap =
            context.assets.open(name).use { BitmapFactory.decodeStream(it) }

    /**
     * Compresses on a background thread; the callback gets the file as a Uri string on the UI thread.
     */
    fun save(context: Context, bitmap: Bitmap, addToGallery: Boolean, fileName: String?, callback: Callback) {
        Thread {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            // Without a name, the file is called IMG_ followed by the current time in milliseconds
            // and .jpg.
            val file = File(dir, fileName ?: "IMG_${System.currentTimeMillis()}.jpg")
            var success = false
            try {
                // Quality is 95; success is what compress returns, and use closes the stream even
                // if compress throws.
                FileOutputStream(file).use { success = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                // Only a successful write is scanned, so a failed file never reaches the gallery.
                if (success && addToGallery) {
                    MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
                }
            } catch (e: Exception) {
                Log.e("ImageFileUtils", "save failed", e)
            }
            // Posted after the try, so a caught failure still reaches the callback with success
            // false and the path that was tried.
            Handler(Looper.getMainLooper()).post { callback.onSaved(success, Uri.fromFile(file).toString()) }
        }.start()
    }
}
