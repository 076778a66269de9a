package accountedit

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun EditAccountViewModel.updateUserProfile(request: UpdateProfileRequest) {
    showLoading()
    val result = repository.updateUserProfile(request)
    // Loading is hidden first, then the returned result is posted unchanged.
    hideLoadingDelayed()
    statusState.value = result
}

/** Publishes the locally stored profile to userProfile. */
fun EditAccountViewModel.getUserProfile() {
    viewModelScope.launch(block = GetUserProfileContinuation(this, null) as suspend CoroutineScope.() -> Unit)
}

/**
 * Saves the identity chosen in the create flow (cachedId: 1 female, 2 male, 3 non-binary, 4 prefer
 * not to say); the result goes to statusState.
 */
fun EditAccountViewModel.updateProfile(isJustShowRewardNotification: Boolean) {
    viewModelScope.launch { updateUserProfile(UpdateProfileRequest(gender = cachedId)) }
}
