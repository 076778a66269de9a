/*
 * Sends a profile update that sets only the currency code and its value, with every other request
 * field null, and publishes the repository's response to currencyLiveData.
 */
package ui.settings

import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

internal suspend fun updateCurrencyCoroutine(settingsViewModel: SettingsViewModel, currencyCode: String, value: String) {
    val mutableLiveData = settingsViewModel.currencyLiveData
    val repository = settingsViewModel.repository
    val updateProfileRequest = UpdateProfileRequest(null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,

        null,
        null,
        currencyCode,
        value,
        null,
        null,)
    val response = repository.updateUserProfile(updateProfileRequest)
    // Assigning value directly must happen on the main thread.
    mutableLiveData.value = response
}
