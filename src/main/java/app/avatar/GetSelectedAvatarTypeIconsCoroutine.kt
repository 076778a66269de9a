/*
 * Fetches the avatars again and publishes to mutableSuggestions the icons of the first avatar
 * whose type equals the given type. The list is assigned whatever the checks find, so a result
 * that is not a success or not a GetAvatarsRspModel, no matching type, or an avatar without icons
 * all publish an empty list.
 */
package app.avatar

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.util2.CoreUtils
import com.brirevio.nomad.mobile.android.domain.model.GetAvatarsRspModel
import kotlinx.coroutines.launch

fun AvatarViewModel.getSelectedAvatarTypeIcons(type: String) {
    viewModelScope.launch {
        val suggestions = mutableListOf<String>()
        val result = repository.getAvatars()
        // Both this success check and the Result.Success cast must pass before any icon is added.
        CoreUtils.isSuccessState(result).let { isSuccessState ->
            if (isSuccessState) {
                (result as? Result.Success)
                    ?.value
                    .let { value ->
                        (value as? GetAvatarsRspModel)?.let { response ->
                            response.avatar?.firstOrNull { it.type == type }
                        }
                    }?.let { avatarModel ->
                        avatarModel.icons?.let { emojiList ->
                            suggestions.addAll(emojiList)
                        }
                    }
            }
        }
        mutableSuggestions.value = suggestions
    }
}
