package app.avatar

import com.brirevio.nomad.mobile.shared.remote.dto.UploadImageRequest

private suspend fun AvatarViewModel.uploadAvatars(map: UploadImageRequest) {
    // The call goes through api.userService, and its response is published to mutableLoading.
    mutableLoading.value =
        repository.api
            .userService
            .uploadImage(map)
}
