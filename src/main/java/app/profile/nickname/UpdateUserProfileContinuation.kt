package app.profile.nickname

import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

class UpdateUserProfileContinuation(
    private val viewModel: UpdateNickNameViewModel,
    private val request: UpdateProfileRequest,
) {

    suspend fun run() {
        viewModel.showLoading()
        val result = viewModel.repository.updateProfile(request)
        // Loading is hidden before the result is posted to updateEvents.
        viewModel.hideLoadingDelayed()
        viewModel.updateEvents.setValue(result)
    }
}
