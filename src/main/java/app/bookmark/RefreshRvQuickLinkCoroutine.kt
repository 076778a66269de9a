/*
 * Replaces the quick links adapter's list with the given items and redraws it. After a
 * one-millisecond suspension it sets the adapter's state restoration policy to ALLOW.
 */
package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.business.travel.bookmark.BookmarksSummaryFragment
import com.brirevio.nomad.mobile.android.domain.model.QuickLinkModel
import kotlinx.coroutines.delay

suspend fun BookmarksSummaryFragment.refreshRvQuickLinkCoroutine(items: List<QuickLinkModel>?) {
    quickLinksAdapter?.run {
        quickLinks.clear()
        // A null list leaves the quick links empty.
        items?.apply { quickLinks.addAll(this) }
        notifyDataSetChanged()
    }
    // The policy change happens only after this suspension, not in the same step as the data
    // change.
    delay(1L)
    quickLinksAdapter?.run {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
} // End of refreshRvQuickLinkCoroutine
