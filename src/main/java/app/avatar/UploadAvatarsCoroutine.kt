package app.avatar

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.shared.remote.dto.UploadImageRequest
import kotlinx.coroutines.launch

fun AvatarViewModel.uploadAvatars(map: UploadImageRequest) {
    viewModelScope.launch {
        // The call goes through the repository's user API, and its response is published to
        // mutableLoading.
        mutableLoading.value =
            repository.api
                .value
                .uploadImage(map)
    }
}
