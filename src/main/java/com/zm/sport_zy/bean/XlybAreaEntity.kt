/*
 * One area name, kept with its members under code shrinking by @Keep.
 */
package com.zm.sport_zy.bean

import androidx.annotation.Keep

@Keep
data class XlybAreaEntity(
    var name: String
)
