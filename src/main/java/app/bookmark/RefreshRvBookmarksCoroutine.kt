/*
 * Replaces the bookmarks adapter's items with the given list and redraws it. After a
 * one-millisecond suspension it sets the adapter's state restoration policy to ALLOW.
 */
package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.business.travel.bookmark.BookmarksSummaryFragment
import bookmark.BookmarkItem
import kotlinx.coroutines.delay

suspend fun BookmarksSummaryFragment.refreshRvBookmarksCoroutine(bookmarkItems: List<BookmarkItem>?) {
    bookmarksAdapter?.run {
        items.clear()
        // A null list leaves the adapter empty.
        bookmarkItems?.apply { items.addAll(this) }
        notifyDataSetChanged()
    }
    delay(1L)
    bookmarksAdapter?.run {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
} // End of refreshRvBookmarksCoroutine
