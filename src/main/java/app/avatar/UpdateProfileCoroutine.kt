package app.avatar

import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

private suspend fun AvatarViewModel.updateProfile(request: UpdateProfileRequest) {
    // Loading is hidden before the result reaches mutableNavigation.
    showLoading()
    val result = repository.updateUserProfile(request)
    hideLoadingDelayed()
    mutableNavigation.value = result
}
