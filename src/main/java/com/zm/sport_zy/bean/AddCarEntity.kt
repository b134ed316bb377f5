/*
 * Holds one car's id, type, brand and image for AddCarAdapter rows.
 */
package com.zm.sport_zy.bean

import androidx.annotation.Keep

@Keep
data class AddCarEntity(
    var carId: Int,
    var carType: String,
    var carBrand: String,
    var carImage: String
)
