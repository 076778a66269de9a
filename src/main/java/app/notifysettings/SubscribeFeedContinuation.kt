/*
 * Sends a profile update carrying only the feed subscription flag and shows the repository's
 * returned value on the switch.
 */
package app.notifysettings

import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

internal suspend fun NotificationsViewModel.updateSubscribeToFeedProfile(
    isSubscribedToFeed: Boolean
) {
    subscribeFeedSwitch.value = repository.updateUserProfile(
        UpdateProfileRequest(
            subscribeToFeed = isSubscribedToFeed
        )
    )
}
