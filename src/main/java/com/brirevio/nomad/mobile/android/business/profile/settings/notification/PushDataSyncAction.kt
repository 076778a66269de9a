package com.brirevio.nomad.mobile.android.business.profile.settings.notification

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.UserProfileModel
import kotlin.jvm.internal.Lambda

class PushDataSyncAction(
    private val profileState: Result<*>?,
    private val fragment: NotificationsFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val profile = profileState?.let {
            when (val success = it as? Result.Success) {
                null -> null
                else -> success.value as? UserProfileModel
            }
        }
        // Checked only for a Success holding a UserProfileModel whose pushNotification is present
        // and has data true; any other state, null included, unchecks it.
        NotificationsFragment.getBinding(fragment).dataSwitch.isChecked =
            profile != null && profile.pushNotification?.data == true
    }
}
