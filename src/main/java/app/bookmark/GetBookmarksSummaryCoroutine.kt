/*
 * Loads the bookmarks summary in the view model's scope and posts the raw result to mutableEvents.
 */
package app.bookmark

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun EventsViewModel.getBookmarksSummary() {
    viewModelScope.launch { getBookmarksSummaryCoroutine() }
}

suspend fun EventsViewModel.getBookmarksSummaryCoroutine() {
    mutableEvents.value = disposables.getBookmarksSummary()
}
