/*
 * Sends the chosen currency code and price unit as a profile update through the credits
 * repository. It suspends until the call returns, then sets the result on currencyProfileEvent.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel
import com.brirevio.nomad.mobile.shared.remote.dto.UpdateProfileRequest

internal class UpdateCurrencyProfileContinuation(
    private val viewModel: OrderViewModel,
    private val currencyCode: String?,
    private val priceUnit: String?
) {
    suspend fun updateCurrencyProfile() {

        viewModel.currencyProfileEvent.value = viewModel.creditsRepository
            .updateUserProfile(UpdateProfileRequest(currencyUnit = currencyCode, currencySymbol = priceUnit))
    }
}
