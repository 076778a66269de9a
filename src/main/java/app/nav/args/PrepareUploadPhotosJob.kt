/*
 * Shows loading, publishes the repository's photo-preparation result, and refreshes items only
 * when it is a Failure.
 */
package app.nav.args

import app.clicklisteners.Result

suspend fun UserSayAddViewModel.prepareUploadPhotos(photoUri: String) {
    showLoading()
    val result = repository.prepareUploadPhotos(photoUri)
    mutableResult.value = result
    if (result is Result.Failure) {
        refreshItems()
    }
}
