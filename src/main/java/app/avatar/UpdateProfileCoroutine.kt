package app.avatar

import androidx.lifecycle.viewModelScope
import com.brirevio.nomad.mobile.android.business.profile.account.avatar.EnumUserProfile
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import kotlinx.coroutines.launch

private suspend fun AvatarViewModel.updateProfile(request: UpdateProfileRequest) {
    // Loading is hidden before the result reaches mutableNavigation.
    showLoading()
    val result = repository.updateUserProfile(request)
    hideLoadingDelayed()
    mutableNavigation.value = result
}

/**
 * Saves [value] as the profile field [userProfileType]; an avatar goes with the background colour
 * chosen on the page (none chosen sends none).
 */
fun AvatarViewModel.updateUserProfile(userProfileType: EnumUserProfile, value: String) {
    val request = UpdateProfileRequest()
    when (userProfileType) {
        EnumUserProfile.AVATAR -> {
            request.photo = value
            request.photoColor = mutableBgColor.value
        }
    }
    viewModelScope.launch { updateProfile(request) }
}
