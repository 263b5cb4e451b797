// Stand-in for the ad library's ad item; ads are not rebuilt here.
package as.asd.adlibrary.core;

/** One ad. */
public class AdItem {
    /** Ad events. */
    public interface Listener {
        void onAdLoaded(AdItem ad);
        void onAdClicked(AdItem ad);
        void onAdClosed(AdItem ad);
    }
}
