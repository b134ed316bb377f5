package com.zm.sport_zy.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacePx between the items of a vertical list, and above the first one too when includeEdge.
 */
class SpaceItemVerticalDecoration(
    private val spacePx: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the item at adapter position 0 gets top space, and only with includeEdge.
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacePx
        }
        // Every item, the last included, gets space below.
        outRect.bottom = spacePx
    }
}
