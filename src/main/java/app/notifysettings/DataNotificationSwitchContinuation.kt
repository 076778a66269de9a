package app.notifysettings

import com.brirevio.nomad.mobile.shared.remote.dto.PushNotification
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

internal suspend fun NotificationsViewModel.updateDataNotificationSwitch(
    isDataChecked: Boolean
) {
    // The switch takes whatever updateProfile returns. The request sets only isNormal.
    dataNotificationSwitch.value = repository.updateProfile(
        UpdateProfileRequest(
            pushNotification = PushNotification(
                isNormal = isDataChecked
            )
        )
    )
}
