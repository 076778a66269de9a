/*
 * Sets the stData switch from the profile state, which must be a Result.Success carrying a
 * UserProfileModel for the switch to end up checked.
 */
package com.brirevio.nomad.mobile.android.business.profile.settings.notification

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel

class PushDataSyncAction(
    private val profileState: Result<*>?,
    private val fragment: NotificationsFragment
) : () -> Unit {
    override fun invoke() {
        val profile = profileState?.let {
            // A null state, a non-success state, non-profile data or a null pushNotification each
            // leave the switch unchecked.
            when (val success = it as? Result.Success) {
                null -> null
                else -> success.data as? UserProfileModel
            }
        }
        fragment.binding.stData.isChecked =
            profile != null && profile.pushNotification?.data == true
    }
}
