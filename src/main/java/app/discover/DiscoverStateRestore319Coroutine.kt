/*
 * Gives the items to the tour adapter, then suspends for 1 ms before setting ALLOW, so saved
 * scroll state is restored against the filled list.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import explore.ExplorePageItem
import kotlinx.coroutines.delay

suspend fun restoreTourAdapterState(fragment: DiscoverFragment, tourGuides: List<ExplorePageItem>) {
    fragment.tourAdapter?.setItems(tourGuides)
    delay(1)
    fragment.tourAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
