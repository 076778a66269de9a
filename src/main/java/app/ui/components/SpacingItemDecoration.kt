/*
 * RecyclerView decoration that spaces items along the list's orientation. Every item except the
 * first gets itemSpacing on its leading side. The two ends get firstItemOffset or lastItemOffset,
 * falling back to edgeSpacing when those are null.
 */
package app.ui.components

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

public class SpacingItemDecoration(
    private val itemSpacing: Int = 0, // px
    private val edgeSpacing: Int = 0, // px
    private val orientation: Int = RecyclerView.VERTICAL,
    private val firstItemOffset: Int? = null, // px
    private val lastItemOffset: Int? = null // px
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL) {
            with(outRect) {
                // Example with itemSpacing 8 and edgeSpacing 16: item 0 gets top 16 and item 1
                // gets top 8.
                if (parent.getChildAdapterPosition(view) == 0) {
                    top = firstItemOffset ?: edgeSpacing
                } else {
                    top = itemSpacing
                }
                parent.adapter?.itemCount?.let { itemCount ->
                    if (parent.getChildLayoutPosition(view) == itemCount - 1) {
                        bottom = lastItemOffset ?: edgeSpacing
                    }
                }
            }
        } else {
            with(outRect) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    left = firstItemOffset ?: edgeSpacing
                } else {
                    left = itemSpacing
                }
                parent.adapter?.itemCount?.let { itemCount ->
                    if (parent.getChildLayoutPosition(view) == itemCount - 1) {
                        right = lastItemOffset ?: edgeSpacing
                    }
                }
            }
        }
    }
}
