package app.bookmark

suspend fun BookmarksSummaryViewModel.getBookmarksSummaryCoroutine() {
    // The summary result is forwarded unchanged, success or failure.
    mutableEvents.value = disposables.getBookmarksSummary()
}
