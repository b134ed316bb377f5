package com.bravavik.android.ud

/**
 * Told the position that a wheel has moved to.
 */
interface b {
    /**
     * WheelView passes NumberPicker's new value, which starts at 0, so it is an adapter index.
     */
    fun a(position: Int)
}
