/*
 * Requests the filter definitions and a page of bookmarks concurrently, rebuilds the view model's
 * filters from the first result and merges the bookmark items as the single-request path does.
 * Both results are awaited before either is handled, so a throw from either request fails the
 * whole coroutineScope. The raw filter result then goes to navigation events and the merged
 * bookmark result to UI events, in that order.
 */
package app.bookmark

import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksRspModel
import com.brirevio.nomad.mobile.android.domain.model.GetFilterRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.BookmarksFilter
import com.brirevio.nomad.mobile.shared.remote.dto.LastBookmarksPageEvaluatedKey
import app.clicklisteners.Result
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope

fun BookmarksViewModel.getFilterAndBookmarks(
    type: String,
    lastEvaluatedKey: LastBookmarksPageEvaluatedKey?,
    quickLinkKey: String?,
    selectedFilters: List<BookmarksFilter>?
) {
    viewModelScope.launch { getFilterAndBookmarksCoroutine(type, lastEvaluatedKey, quickLinkKey, selectedFilters) }
}

suspend fun BookmarksViewModel.getFilterAndBookmarksCoroutine(
    keyword: String,
    lastEvaluatedKey: LastBookmarksPageEvaluatedKey?,
    category: String?,
    selectedFilters: List<BookmarksFilter>?
) = coroutineScope {
    // Both async blocks start before either await, so the two requests overlap.
    val getFilter = async { disposables.getFilter(type = keyword) }
    val getBookmarks = async { disposables.getBookmarks(keyword, lastEvaluatedKey, 10, category.orEmpty(), selectedFilters) }
    val filterResult = getFilter.await()
    val bookmarksResult = getBookmarks.await()

    filterResult.run {
        if (this is Result.Success) {
            val rsp = value
            if (rsp is GetFilterRspModel) {
                rsp.filters?.run {
                    if (isNotEmpty()) {
                        // Filters are replaced only when the response holds at least one filter. A
                        // failure, a null list or an empty list keeps the previous filters.
                        if (filters == null) filters = arrayListOf() else filters?.clear()
                        // Each definition becomes one BookmarksFilter keyed by its typeKey,
                        // listing every non-null value key. For example, values with keys a, null
                        // and b give keys [a, b].
                        forEach { item ->
                            val selectedItems = arrayListOf<String>()
                            item.values.forEach {
                                val key = it.key
                                if (key != null) selectedItems.add(key)
                            }
                            filters?.add(BookmarksFilter(type_key = item.typeKey, keys = selectedItems))
                        }
                    }
                }
            }
        }
    }
    val response2 = bookmarksResult.run {
        if (this is Result.Success) {
            val rsp = value
            // The qualified this is needed because run makes the Result the receiver here.
            this@getFilterAndBookmarksCoroutine.lastEvaluatedKey = (rsp as? GetBookmarksRspModel)?.lastEvaluatedKey
            if (rsp is GetBookmarksRspModel) {
                rsp.items?.run {
                    BookmarksViewModel.updateBookmarks(this@getFilterAndBookmarksCoroutine, this, lastEvaluatedKey == null)
                }
            }
            Result.Success(GetBookmarksRspModel(items = bookmarks?.toList()?.toMutableList() ?: arrayListOf(), lastEvaluatedKey = this@getFilterAndBookmarksCoroutine.lastEvaluatedKey))
        } else {
            this
        }
    }
    // The filter result is posted first, so its observers see it before the bookmark list.
    mutableNavigationEvents.value = filterResult
    mutableUiEvents.value = response2
}  // End of getFilterAndBookmarksCoroutine
