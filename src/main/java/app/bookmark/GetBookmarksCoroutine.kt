/*
 * Fetches one page of bookmarks through disposables, merges its items into the view model's
 * accumulated list, and publishes the whole list with the next-page key as a UI event.
 */
package app.bookmark

import com.brirevio.nomad.mobile.android.domain.model.GetBookmarksRspModel
import com.brirevio.nomad.mobile.shared.remote.dto.BookmarksFilter
import com.brirevio.nomad.mobile.shared.remote.dto.LastBookmarksPageEvaluatedKey
import app.clicklisteners.Result
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Loads the first page again, with the given filters. */
fun BookmarksViewModel.getBookmarks(type: String, quickLinkKey: String?, filters: List<BookmarksFilter>?) {
    // The type argument becomes the keyword and the quick link key becomes the category. The null
    // key asks for the first page.
    viewModelScope.launch { getBookmarksCoroutine(type, null, quickLinkKey, filters) }
}

suspend fun BookmarksViewModel.getBookmarksCoroutine(keyword: String, lastEvaluatedKey: LastBookmarksPageEvaluatedKey?, category: String?, selectedFilters: List<BookmarksFilter>?) {
    // The page size is fixed at 10, and a null category is sent as an empty string.
    val response = disposables.getBookmarks(keyword, lastEvaluatedKey, 10, category.orEmpty(), selectedFilters)
    val response2 = if (response is Result.Success) {
        val rsp = response.value
        // The stored key becomes null when the response has no key or is of another model type.
        // The flag passed below is then true, marking that no further page is known.
        this.lastEvaluatedKey = (rsp as? GetBookmarksRspModel)?.lastEvaluatedKey
        if (rsp is GetBookmarksRspModel) {
            rsp.items?.run {
                BookmarksViewModel.updateBookmarks(this@getBookmarksCoroutine, this, lastEvaluatedKey == null)
            }
        }
        // The emitted items are a copy of the whole accumulated list, not only this page. A null
        // list gives an empty one.
        Result.Success(GetBookmarksRspModel(items = bookmarks?.toList()?.toMutableList() ?: arrayListOf(), lastEvaluatedKey = this.lastEvaluatedKey))
    } else {
        // Failure results are published unchanged, and the stored key is left as it was.
        response
    }
    mutableUiEvents.value = response2
}
