package app.avatar

private suspend fun AvatarViewModel.prepareUpload(file: String) {
    // The repository result is published to mutableError unchanged.
    mutableError.value =
        repository
            .prepareUpload(file)
}
