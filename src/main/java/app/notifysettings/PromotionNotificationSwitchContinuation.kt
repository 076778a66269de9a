package app.notifysettings

import com.brirevio.nomad.mobile.shared.remote.dto.PushNotification
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

internal suspend fun NotificationsViewModel.updatePromotionNotificationSwitch(
    isPromotionChecked: Boolean
) {
    // The switch takes the repository's result, not the requested value. Only promotion is sent.
    promotionNotificationSwitch.value = repository.updateUserProfile(
        UpdateProfileRequest(
            pushNotification = PushNotification(
                promotion = isPromotionChecked
            )
        )
    )
}
