package app.profile.update2

import app.analytics.events.ProfileEvents
import app.analytics.events.ProfileUpdateBuilder
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

suspend fun UpdateNameViewModel.updateUserProfile(updateProfileRequest: UpdateProfileRequest) {
    setLoadingState()
    val state = repository.updateProfile(updateProfileRequest)
    getCurrentUser()
    ProfileEvents.analytics.a(
        "Account_Setting_NameUpdate_Complete",
        ProfileUpdateBuilder(CoreUtils.isSuccess(state)),
    )
    // Published last, after the user reload and the analytics event, which records only success or
    // failure.
    _updateUserProfileState.value = state
}
