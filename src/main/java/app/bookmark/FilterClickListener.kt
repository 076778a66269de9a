/*
 * Applies a filter selection from the bottom sheet when clicked. The click collapses the sheet and
 * shows loading. It then rewrites the filter's keys from the selected values and requests
 * bookmarks using the navigation arguments and viewModel.filters.
 */
package app.bookmark

import android.view.View
import bookmark.BookmarkFilterValuesItem
import com.brirevio.nomad.mobile.android.business.travel.bookmark.BookmarksDetailFragment
import com.brirevio.nomad.mobile.shared.remote.dto.BookmarksFilter

class FilterClickListener(
    private val fragment: BookmarksDetailFragment,
    private val filter: BookmarksFilter?,
    private val bookmarkFilterValuesItems: List<BookmarkFilterValuesItem>
) : View.OnClickListener {
    /**
     * Replaces the keys with the selected values, dropping earlier ones. With a null
     * filter the rebuild is skipped, but bookmarks still reload.
     */
    override fun onClick(p0: View?) {
        fragment.apply {
            collapseBottomSheet()
            showLoading()
            filter?.let {
                val keys = arrayListOf<String>()
                // The list is assigned before it is filled, and the later adds go into that same
                // list object.
                it.keys = keys
                bookmarkFilterValuesItems.forEach { filterValue ->
                    if (filterValue.isSelect) {
                        // Selected values with a null key are skipped. For example, A(selected,
                        // "a"), B(unselected) and C(selected, null) give ["a"].
                        filterValue.filterValueModel.key?.let { it1 ->
                            keys.add(
                                it1
                            )
                        }
                    }
                }
            }
            // The request reads viewModel.filters, not the filter edited above.
            viewModel.getBookmarks(
                type = navArgs.type,
                quickLinkKey = navArgs.quickLinkModel?.key,
                filters = viewModel.filters
            )
        }
    }
}
