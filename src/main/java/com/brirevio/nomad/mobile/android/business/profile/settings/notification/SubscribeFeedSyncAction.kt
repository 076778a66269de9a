/*
 * Sets the stEmail switch from the profile state, checked only for a Result.Success holding a
 * UserProfileModel whose subscribeToFeed is true.
 */
package com.brirevio.nomad.mobile.android.business.profile.settings.notification

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel

class SubscribeFeedSyncAction(
    private val profileState: Result<*>?,
    private val fragment: NotificationsFragment
) : () -> Unit {
    override fun invoke() {
        val profile = profileState?.let {
            when (val success = it as? Result.Success) {
                null -> null
                else -> success.data as? UserProfileModel
            }
        }
        // The ?. chain turns a null state, a failed state, non-profile data or a null flag into
        // false.
        fragment.binding.stEmail.isChecked = profile?.subscribeToFeed == true
    }
}
