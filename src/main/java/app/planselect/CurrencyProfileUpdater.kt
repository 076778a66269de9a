/*
 * Sends the chosen currency code and name to the plan repository as a profile update, then
 * publishes the repository's result through the view model's stateData.
 */
package app.planselect

import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

class CurrencyProfileUpdater(private val viewModel: PlanSelectViewModel, private val currencyCode: String, private val currencyName: String) {
    suspend fun updateCurrencyProfile() {
        val result = viewModel.planRepository.updateUserProfile(
            UpdateProfileRequest(
                currencyUnit = currencyCode,
                currencySymbol = currencyName
            )
        )

        viewModel.stateData.value = result
    }
}
