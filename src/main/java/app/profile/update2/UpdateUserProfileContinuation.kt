/*
 * Extension functions on UpdateNameViewModel that save edited names. updateProfile stores both
 * names and launches the suspend update in viewModelScope. The update sends the request, refreshes
 * the profile, logs a completion event with its success flag and publishes the result state.
 */
package app.profile.update2

import app.analytics.events.ProfileEvents
import app.analytics.events.ProfileUpdateBuilder
import androidx.lifecycle.viewModelScope
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest
import kotlinx.coroutines.launch

suspend fun UpdateNameViewModel.updateUserProfile(updateProfileRequest: UpdateProfileRequest) {
    showLoading()
    val state = repository.updateUserProfile(updateProfileRequest)
    // The profile is reloaded once the update call returns, whatever state it reports.
    userProfile.value = repository.getUserProfile()
    ProfileEvents.a(
        "Account_Setting_NameUpdate_Complete",
        ProfileUpdateBuilder(CoreUtils.isSuccessState(state)),
    )
    hideLoadingDelayed()
    events.value = state
}

/** Sends both names; the one not being edited is the cached one. */
fun UpdateNameViewModel.updateProfile(firstName: String, lastName: String) {
    this.firstName = firstName
    this.lastName = lastName
    viewModelScope.launch { updateUserProfile(UpdateProfileRequest(firstName = firstName, lastName = lastName)) }
}
