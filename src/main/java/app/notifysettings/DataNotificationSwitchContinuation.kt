package app.notifysettings

import com.brirevio.nomad.mobile.shared.remote.dto.PushNotification
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

internal suspend fun NotificationsViewModel.updateDataNotificationSwitch(
    isDataChecked: Boolean
) {
    // The switch takes whatever updateProfile returns. The request sets only data.
    dataNotificationSwitch.value = repository.updateUserProfile(
        UpdateProfileRequest(
            pushNotification = PushNotification(
                data = isDataChecked
            )
        )
    )
}
