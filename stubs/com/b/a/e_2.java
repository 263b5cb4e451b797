// Stand-in for the obfuscated image loader: loads a url into an ImageView on a plain thread.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** e_2.a(ctx).c().a(url).a(imageView). */
public class e_2 {
    private String url;

    public static e_2 a(Context context) {
        return new e_2();
    }

    public e_2 c() {
        return this;
    }

    public e_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Loads the url off the UI thread and shows it in the view. */
    public void a(ImageView view) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bmp));
            } catch (Exception e) {
                Log.w("e_2", "load failed: " + url, e);
            }
        }).start();
    }
}
