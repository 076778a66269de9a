package app.avatar

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private suspend fun AvatarViewModel.prepareUpload(file: String) {
    // The repository result is published to mutableError unchanged.
    mutableError.value =
        repository
            .prepareUpload(file)
}

/** Asks where the file [fileName] is to be uploaded; the answer comes through error. */
fun AvatarViewModel.prepareUploadImage(fileName: String) {
    viewModelScope.launch { prepareUpload(fileName) }
}
