package app.esim.select

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Loads grouped eSIMs into [resultLive].
 * @param reset Clear the item list first
 */
internal fun ESimSelectViewModel.getGroupedESims(reset: Boolean) {
    viewModelScope.launch {
        if (reset) {
            // The list is cleared before the fetch. If groupedItems is null, nothing is cleared.
            groupedItems?.clear()
        }

        // Fetches five items per page, continuing from lastPageKey.
        resultLive.value = orderRepository.getGroupedESims(
                userScope = true,
                pageKey = lastPageKey,
                pageSize = 5,
        )
    }
}
