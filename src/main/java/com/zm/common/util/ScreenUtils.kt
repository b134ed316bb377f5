/*
 * Converts dp to pixels with the app's display density; for example, 8dp at density 2 gives 16px.
 */
package com.zm.common.util

import com.zm.common.Kue

object ScreenUtils {
    fun dpToPx(dp: Float): Float = dp * Kue.kue.resources.displayMetrics.density
}
