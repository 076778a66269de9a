/*
 * Sets the things-to-do adapter's items first, suspends for 1 ms, and only then lets RecyclerView
 * restore its pending saved state.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import explore.ExplorePageItem
import kotlinx.coroutines.delay

suspend fun restoreThingsToDoAdapterState(fragment: DiscoverFragment, tourGuides: List<ExplorePageItem>) {
    fragment.thingsToDoAdapter?.setItems(tourGuides)
    delay(1)
    fragment.thingsToDoAdapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
