package accountedit

import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

suspend fun EditAccountViewModel.updateUserProfile(request: UpdateProfileRequest) {
    showLoading()
    val result = repository.updateProfile(request)
    // Loading is hidden first, then the returned result is posted unchanged.
    hideLoadingDelayed()
    statusState.value = result
}
