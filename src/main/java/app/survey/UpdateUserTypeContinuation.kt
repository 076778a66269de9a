package app.survey

import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

/**
 * Shows loading before the request and hides it once the update returns.
 */
suspend fun UserTypeViewModel.updateUserType() {
    showLoading()
    val body = UpdateProfileRequest(
        userType = userTypeLiveData.value ?: return
    )
    val result = profileRepository.updateProfile(body)
    hideLoadingDelayed()

    events.value = result
}
