/*
 * Sends a profile update holding the nickname draft and posts the outcome to updateEvents.
 */
package app.profile.nickname

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import kotlinx.coroutines.launch

class UpdateUserProfileContinuation(
    private val viewModel: UpdateNickNameViewModel,
    private val request: UpdateProfileRequest,
) {

    /**
     * Loading is shown before the request and hidden after it, then the result is posted
     * unchecked, so failures reach updateEvents too.
     */
    suspend fun run() {
        viewModel.showLoading()
        val result = viewModel.repository.updateUserProfile(request)
        viewModel.hideLoadingDelayed()
        viewModel.updateEvents.setValue(result)
    }
}

/** Sends the edited nickname; the result goes to updateEvents. */
fun UpdateNickNameViewModel.updateNickName() {
    viewModelScope.launch { UpdateUserProfileContinuation(this@updateNickName, UpdateProfileRequest(nickname = nickNameDraft)).run() }
}
