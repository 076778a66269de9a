package app.esim.select

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Loads grouped eSIMs into [resultLive].
 * @param reset Clear the item list first
 */
internal fun ESimSelectViewModel.groupedESimsCoroutine(reset: Boolean) {
    viewModelScope.launch {
        if (reset) {
            // The list and its page key are cleared before the fetch. If cachedList is null,
            // nothing is cleared.
            cachedList?.clear()
            lastEvaluatedKey = null
        }

        // Fetches five items per page, continuing from lastEvaluatedKey.
        resultLive.value = orderRepository.getGroupedESimsDirectly(
                forceRefresh = true,
                lastEvaluatedKey = lastEvaluatedKey,
                quantity = 5,
        )
    }
}
