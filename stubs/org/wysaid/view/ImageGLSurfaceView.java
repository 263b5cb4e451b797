// Stand-in for the GPU image renderer, which is not rebuilt here: shows the bitmap unfiltered and logs the filter commands.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

/** Shows the given bitmap and logs each filter command instead of rendering it. */
public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode { DISPLAY_ASPECT_FIT }

    /** Called once when the (stand-in) surface exists. */
    public interface OnSurfaceCreatedCallback { void surfaceCreated(); }

    /** Receives the shown bitmap. */
    public interface QueryResultBitmapCallback { void get(Bitmap bmp); }

    private OnSurfaceCreatedCallback surfaceCallback;
    private boolean surfaceCreated;
    private Bitmap bitmap;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(DisplayMode mode) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Posts the callback at once when already attached, else after attachment. */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback cb) {
        surfaceCallback = cb;
        if (isAttachedToWindow()) post(this::fireSurfaceCreated);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::fireSurfaceCreated);
    }

    private void fireSurfaceCreated() {
        if (surfaceCreated || surfaceCallback == null) return;
        surfaceCreated = true;
        surfaceCallback.surfaceCreated();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * Only logs the config and leaves the bitmap unfiltered, whereas the real view parses it and
     * renders the filter with OpenGL.
     */
    public void setFilterWithConfig(String config) {
        Log.i("ImageGLSurfaceView", "setFilterWithConfig: " + config);
    }

    /**
     * Only logs, whereas the real view changes that filter's strength and redraws when
     * shouldProcess is true.
     */
    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        Log.i("ImageGLSurfaceView", "setFilterIntensityForIndex: " + intensity + " " + index);
    }

    /** Releases the bitmap. */
    public void a() {
        bitmap = null;
        super.setImageBitmap(null);
    }

    /** Hands the shown bitmap to the callback. */
    public void a(QueryResultBitmapCallback cb) {
        cb.get(bitmap);
    }
}
