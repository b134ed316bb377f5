/*
 * Holds the package name, which also names the app's private shared preferences file that getSp
 * opens.
 */
package configs

import android.content.Context
import android.content.SharedPreferences

object Constants {
    const val PACKAGE_NAME = "com.sm.qzd"
}

/** The app's own shared preferences. */
fun getSp(context: Context): SharedPreferences =
    context.getSharedPreferences(Constants.PACKAGE_NAME, Context.MODE_PRIVATE)
