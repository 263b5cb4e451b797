// Stand-in for the ad library's helpers; ads are not rebuilt here.
package as.asd.adlibrary;

import android.content.Context;

import purchase.PurchaseHelper;

/** Ad switches. */
public class AdUtils {
    /** Ads are off once pro is purchased. */
    public static boolean isAdDisabled(Context context) {
        return PurchaseHelper.isProPurchased(context);
    }
}
