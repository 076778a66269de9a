/*
 * Sends a vote for a place and posts the call's result to mutableErrorEvents.
 */
package app.bookmark

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun BookmarksViewModel.votePlace(voteType: String, placeId: String) {
    // The coroutine takes the place id first, so the arguments are passed in reverse order here.
    viewModelScope.launch { votePlaceCoroutine(placeId, voteType) }
}

suspend fun BookmarksViewModel.votePlaceCoroutine(placeId: String, voteType: String) {
    mutableErrorEvents.value = disposables.votePlace(voteType, placeId, true)
}
