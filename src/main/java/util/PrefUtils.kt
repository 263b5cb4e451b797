/*
 * Reads and writes boolean flags in the private preferences file named lomofilter.
 */
package util

import android.content.Context

/**
 * Boolean flags kept in the app's one preferences file.
 */
object PrefUtils {
    private fun prefs(context: Context) = context.getSharedPreferences("lomofilter", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(context: Context, key: String, def: Boolean): Boolean = prefs(context).getBoolean(key, def)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        // apply persists in the background, and reads in the same process see the new value at
        // once.
        prefs(context).edit().putBoolean(key, value).apply()
    }
}
