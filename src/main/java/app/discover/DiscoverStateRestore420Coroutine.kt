/*
 * Fills the food adapter, suspends for 1 ms, then sets ALLOW so the RecyclerView restores saved
 * state only once items exist.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import explore.ExplorePageItem
import kotlinx.coroutines.delay

suspend fun restoreFoodAdapterState(fragment: DiscoverFragment, tourGuides: List<ExplorePageItem>) {
    fragment.foodAdapter?.setItems(tourGuides)
    delay(1)
    fragment.foodAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
