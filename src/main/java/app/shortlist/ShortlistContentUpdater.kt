/*
 * Fills the shortlist screen when invoked. With no last query and a search text, it calls
 * showLoadingIndicator(false) and starts a ShortlistItemLoader keyed by that text. Otherwise it
 * adds any existing item views to the layout's frames, and shows the empty state when
 * pinnedItemView is null.
 */
package app.shortlist

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.business.travel.shortlist.ShortlistFragment
import kotlinx.coroutines.launch

class ShortlistContentUpdater(private val fragment: ShortlistFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            if (viewModel.lastQuery == null) {
                val searchText = viewModel.searchText
                // With no last query and no search text, invoke does nothing.
                if (searchText != null) {
                    showLoadingIndicator(false)
                    val model = viewModel
                    val list = viewModel.questions

                    // These locals fix the values at invoke time for the coroutine.
                    val locationManager = locationServiceManager

                    model.viewModelScope.launch {
                        ShortlistItemLoader(
                            locationServiceManager = locationManager,
                            viewModel = model,
                            landingItemKey = searchText,
                            questionList = list
                        ).load()
                    }
                }
            } else {
                val itemViews = pinnedItemView
                if (itemViews != null) {
                    binding.flShortlist.addView(itemViews.root)
                } else {
                    fragment.showEmptyState()
                }
                if (shortlistItemView != null) {
                    binding.flPinned.addView(shortlistItemView!!.root)
                }
            }
        }
    }
}
