package com.bravavik.android.sd

import com.zm.sport_zy.bean.XlybAreaEntity

/**
 * Wheel adapter over the areas' names.
 */
class a_2(private val areas: List<XlybAreaEntity>) {
    fun getItemsCount(): Int = areas.size

    /**
     * index must lie in 0 until getItemsCount(), or the list throws.
     */
    fun getItem(index: Int): String = areas[index].name
}
