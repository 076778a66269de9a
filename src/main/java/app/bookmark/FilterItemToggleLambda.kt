/*
 * Toggles a filter value's selection, then redraws only that value's row in the filter-values
 * adapter.
 */
package app.bookmark

import bookmark.BookmarkFilterValuesItem
import com.brirevio.nomad.mobile.android.business.travel.bookmark.BookmarksDetailFragment

class FilterItemToggleLambda(
    private val fragment: BookmarksDetailFragment
) : (BookmarkFilterValuesItem, Int) -> Unit {

    override fun invoke(filterValue: BookmarkFilterValuesItem, position: Int) {
        filterValue.apply {
            isSelect = !isSelect
        }
        fragment.filterValuesAdapter?.apply {
            when{
                // An out-of-range position skips the redraw, but the toggle has already happened.
                position < 0 || position >= values.size -> {}
                else -> notifyItemChanged(position)
            }
        }
    }
}
