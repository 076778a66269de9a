package app.survey

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import kotlinx.coroutines.launch

/**
 * Picks a travel type; the confirm button saves it.
 */
fun UserTypeViewModel.updateUserType(type: Int) {
    userTypeLiveData.value = type
}

/**
 * Saves the picked travel type with user/update_profile; the result goes to events.
 */
fun UserTypeViewModel.submitSurvey() {
    viewModelScope.launch { updateUserType() }
}

/**
 * Shows loading before the request and hides it once the update returns.
 */
suspend fun UserTypeViewModel.updateUserType() {
    showLoading()
    val body = UpdateProfileRequest(
        userType = userTypeLiveData.value ?: return
    )
    val result = profileRepository.updateUserProfile(body)
    hideLoadingDelayed()

    events.value = result
}
