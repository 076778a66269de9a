/*
 * Loads the items into the destination guide adapter and suspends for 1 ms before setting ALLOW;
 * if the adapter is null, both steps are skipped.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import explore.ExplorePageItem
import kotlinx.coroutines.delay

suspend fun restoreDestinationGuideAdapterState(fragment: DiscoverFragment, tourGuides: List<ExplorePageItem>) {
    fragment.destinationGuideAdapter?.setItems(tourGuides)
    delay(1)
    fragment.destinationGuideAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
