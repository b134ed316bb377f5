/*
 * A NumberPicker whose entries are the names from an a_2 adapter, with position equal to the
 * adapter index. Setting the adapter rebuilds the range and the labels. currentItem, setCyclic and
 * setIsOptions map onto the picker's value, wrapping and focus, and the listener gets the new
 * index.
 */
package com.zm.sport_zy.contrarywind.view

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import com.bravavik.android.sd.a_2
import com.bravavik.android.ud.b

/**
 * A wheel picker over the names of its adapter.
 */
class WheelView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    var adapter: a_2? = null
        set(value) {
            field = value
            // The names are read once here, so later changes to the list show only when the
            // adapter is set again.
            val names = Array(value?.getItemsCount() ?: 0) { value!!.getItem(it) }
            // The labels are cleared first, so no step of the range change indexes old labels with
            // the new bounds.
            displayedValues = null
            minValue = 0
            // An empty adapter gives the range 0..0 with no labels, so the picker shows the number
            // 0.
            maxValue = maxOf(names.size - 1, 0)
            displayedValues = names.ifEmpty { null }
        }

    var currentItem: Int
        get() = value
        set(item) {
            value = item
        }

    fun setCyclic(cyclic: Boolean) {
        wrapSelectorWheel = cyclic
    }

    /** In options mode the entries are only picked, not typed. */
    fun setIsOptions(options: Boolean) {
        // Blocking descendant focus keeps the inner text field from taking focus, so entries can't
        // be typed.
        descendantFocusability = if (options) FOCUS_BLOCK_DESCENDANTS else FOCUS_AFTER_DESCENDANTS
    }

    fun setOnItemSelectedListener(listener: b) {
        // The listener gets only the new index, not the old one.
        setOnValueChangedListener { _, _, newValue -> listener.a(newValue) }
    }
}
