/*
 * Turns a summary result into the bookmark cards and the quick links, and defers both list
 * refreshes until the fragment is started.
 */
package com.brirevio.nomad.mobile.android.business.travel.bookmark

import app.bookmark.refreshRvBookmarksCoroutine
import app.bookmark.refreshRvQuickLinkCoroutine
import app.clicklisteners.Result
import app.clicklisteners.getDrawable
import app.clicklisteners.launchWhenStarted
import bookmark.BookmarkItem
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksSummaryRspModel

/**
 * Fills the summary cards (saved places, history, my comments, a null count shown as 0) and the
 * quick links from a successful summary result.
 */
internal class SummaryLoadAction(
    private val result: Result<*>,
    private val fragment: BookmarksSummaryFragment
) : () -> Unit {
    override fun invoke() {
        // Anything but a Success holding a GetBookmarksSummaryRspModel returns here and leaves
        // both lists untouched, including a Success that holds another value type.
        val summary = (result as? Result.Success<*>)?.value as? GetBookmarksSummaryRspModel ?: return
        // The cards are built in a fixed order, saved places first, and each one gets a null first
        // argument.
        val items = listOf(
            BookmarkItem(null, "saved_places", summary.savedPlaces ?: 0, getDrawable(R.drawable.ic_travel_marked_new)),
            BookmarkItem(null, "history", summary.history ?: 0, getDrawable(R.drawable.ic_travel_visited_new)),
            BookmarkItem(null, "my_comments", summary.myComments ?: 0, getDrawable(R.drawable.ic_edit_comment)),
        )
        // Both refreshes run in one launchWhenStarted block, so the bookmark cards are refreshed
        // before the quick links.
        fragment.launchWhenStarted {
            fragment.refreshRvBookmarksCoroutine(items)
            fragment.refreshRvQuickLinkCoroutine(summary.quickLink)
        }
    }
}
