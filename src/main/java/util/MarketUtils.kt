/*
 * Builds a store details link from a package id and starts it as a view intent; rateApp passes the
 * app's own package.
 */
package util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Opens app pages in the store app through market:// links.
 */
object MarketUtils {
    fun rateApp(context: Context) {
        openMarket(context.packageName, context)
    }

    /**
     * Without a store app the intent has no target; that is only logged.
     */
    fun openMarket(pkg: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
        // NEW_TASK lets the call work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("MarketUtils", "no store app for $pkg", e)
        }
    }
}
