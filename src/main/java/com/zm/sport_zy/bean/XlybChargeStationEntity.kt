/*
 * One charging station: its name, address and cdz_num, kept from shrinking by @Keep.
 */
package com.zm.sport_zy.bean

import androidx.annotation.Keep

@Keep
data class XlybChargeStationEntity(
    var cdz_name: String?,
    var cdz_addr: String?,
    var cdz_num: Int
)
