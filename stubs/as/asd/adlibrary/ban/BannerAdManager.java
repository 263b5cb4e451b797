// Stand-in for the banner ad manager; ads are not rebuilt here, so the banner is a plain "Ad" placeholder.
package as.asd.adlibrary.ban;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Puts a placeholder where the banner goes. */
public class BannerAdManager {
    private static final BannerAdManager INSTANCE = new BannerAdManager();

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    /** Adds the placeholder to an empty container. */
    public void showBanner(ViewGroup container) {
        if (container.getChildCount() > 0) return;
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(0xFFCCCCCC);
        placeholder.setTextColor(0xFF333333);
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy() {
    }
}
