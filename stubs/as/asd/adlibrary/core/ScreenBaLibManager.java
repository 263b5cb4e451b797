// Stand-in for the interstitial ad manager; ads are not rebuilt here and there is no ad network, so it is never ready.
package as.asd.adlibrary.core;

import android.app.Activity;

/** Interstitial ads: never ready. */
public class ScreenBaLibManager {
    private static final ScreenBaLibManager INSTANCE = new ScreenBaLibManager();
    private AdItem.Listener listener;

    public static ScreenBaLibManager getInstance() {
        return INSTANCE;
    }

    public void setListener(AdItem.Listener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return false;
    }

    public void showInterstitial() {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy() {
    }
}
