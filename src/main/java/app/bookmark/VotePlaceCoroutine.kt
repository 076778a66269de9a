package app.bookmark

suspend fun BookmarksDetailViewModel.votePlaceCoroutine(placeId: String, voteType: String) {
    // Every vote result, success or failure, goes to the error events.
    mutableErrorEvents.value = disposables.votePlace(placeId = placeId, voteType = voteType, isMidNight = true)
}
