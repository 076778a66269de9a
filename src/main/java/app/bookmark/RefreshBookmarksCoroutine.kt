/*
 * Replaces the bookmarks adapter's items with the given list, or clears them when the list is
 * null. Its scroll-state restoration policy is set to ALLOW only after a 1 ms suspension.
 */
package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.business.travel.bookmark.BookmarksDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.BookmarksItemModel
import kotlinx.coroutines.delay

suspend fun BookmarksDetailFragment.refreshRvBookmarks(items: List<BookmarksItemModel>?) {
    bookmarksAdapter?.apply {
        this.items.also {
            it.clear()
            if (items != null)
                it.addAll(items)
            notifyDataSetChanged()
        }
    }
    delay(1L)
    // The bookmarks adapter is fetched again after delay, so a null one skips the policy change.
    bookmarksAdapter?.apply {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
}
