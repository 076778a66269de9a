package app.avatar

private suspend fun AvatarViewModel.getAvatars() {
    // The repository result is published as is, whether it succeeded or failed.
    mutableEvents.value =
        repository
            .getAvatars()
}
