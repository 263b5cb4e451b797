// Stand-in for billing, which is not rebuilt here: answers unpaid unless a test has written a purchase flag.
package purchase;

import android.content.Context;

import util.PrefUtils;

/** Purchase state read from preference flags. */
public class PurchaseHelper {
    public static boolean isFilterPurchased(Context context) {
        return PrefUtils.getBoolean(context, "purchase_filter", false);
    }

    public static boolean isEffectPurchased(Context context) {
        return PrefUtils.getBoolean(context, "purchase_effect", false);
    }

    public static boolean isProPurchased(Context context) {
        return PrefUtils.getBoolean(context, "purchase_pro", false);
    }
}
