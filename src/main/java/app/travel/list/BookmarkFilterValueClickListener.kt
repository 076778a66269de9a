/*
 * Forwards a tap on one filter value row to the owning adapter's onValueClick, with the row's item
 * and the position it was bound at.
 */
package app.travel.list

import android.view.View
import bookmark.BookmarkFilterValuesItem

/**
 * 書籤類別底下的成員點擊
 */
class BookmarkFilterValueClickListener(private val parentAdapter: BookmarkFilterValuesAdapter,
                                       private val item: BookmarkFilterValuesItem,
                                       private val position: Int): View.OnClickListener {

    /**
     * The callback is read at click time, so one assigned after binding still fires; nothing
     * happens while it is null.
     */
    override fun onClick(v: View) {
        parentAdapter.onValueClick?.invoke(item, position)
    }

}
