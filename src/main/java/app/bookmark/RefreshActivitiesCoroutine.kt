/*
 * Swaps the activities adapter's contents for the given list, or empties it on null. Scroll
 * restoration, blocked in setupViews, is allowed one 1 ms suspension later.
 */
package app.bookmark

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.domain.model.BookmarksActivityModel
import kotlinx.coroutines.delay

suspend fun ActivitiesDetailFragment.refreshRvActivities(items: List<BookmarksActivityModel>?) {
    adapter?.apply {
        this.items.also {
            it.clear()
            if (items != null)
                it.addAll(items)
            notifyDataSetChanged()
        }
    }
    delay(1L)
    // The adapter is read again after delay because the view may have been destroyed meanwhile.
    adapter?.apply {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
}
