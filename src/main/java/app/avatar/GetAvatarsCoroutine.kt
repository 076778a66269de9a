/*
 * Loads the avatars in viewModelScope and publishes the repository's result unchanged to
 * mutableEvents.
 */
package app.avatar

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun AvatarViewModel.getAvatars() {
    viewModelScope.launch {
        mutableEvents.value =
            repository
                .getAvatars()
    }
}
