/*
 * On every scroll, reports the view's region name, the first visible item position and that item's
 * left edge to the RegionSelectorView scroll callback. It requires a LinearLayoutManager.
 */
package app.shop

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RegionScrollListener(
    private val view: RegionSelectorView
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        (recyclerView.layoutManager as LinearLayoutManager).apply {
            val firstVisibleChild = findFirstVisibleItemPosition()
            // Falls back to 0 when no view exists at that position, for example in an empty list.
            val firstVisibleChildLeft = findViewByPosition(firstVisibleChild)?.left ?: 0

            view.scrollListener?.invoke(view.regionName, firstVisibleChild, firstVisibleChildLeft)
        }
    }
}
