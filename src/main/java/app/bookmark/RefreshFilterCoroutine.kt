/*
 * Replaces the filter adapter's filters with the given list, or clears them when the list is null.
 * Scroll-state restoration is allowed only after a 1 ms suspension.
 */
package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.business.travel.bookmark.BookmarksDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.FilterModel
import kotlinx.coroutines.delay

suspend fun BookmarksDetailFragment.refreshRvFilter(items: List<FilterModel>?) {
    filterAdapter?.apply {
        filters.also {
            it.clear()
            if (items != null)
                it.addAll(items)
            notifyDataSetChanged()
        }
    }
    delay(1L)
    // The filter adapter is fetched again after delay, so a null one skips the policy change.
    filterAdapter?.apply {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
}
