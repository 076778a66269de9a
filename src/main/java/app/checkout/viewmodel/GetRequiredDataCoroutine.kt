/*
 * Loads client auth, credits and promos in parallel inside one coroutineScope, which waits for all
 * three; an exception in one cancels the others.
 */
package app.checkout.viewmodel

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetRequiredDataCoroutine(
    private val viewModel: CheckoutViewModel,
) {
    suspend operator fun invoke() {
        coroutineScope {
            val clientAuthDef = async { viewModel.checkoutRepository.getClientAuthInfo() }
            val creditDef = async { viewModel.creditsRepository.getCredits() }
            val promoDef = async { viewModel.checkoutRepository.getPromos() }

            // Client auth and the promo lists are written before credits are posted, so
            // requiredData observers find them already set.
            val clientAuthResult = clientAuthDef.await()
            val clientAuthModel = (clientAuthResult as? Result.Success<*>)?.value as? ClientAuthModel
            viewModel.clientAuth = clientAuthModel
            // Currency is set only when client auth parsed; otherwise clientAuth becomes null.
            clientAuthModel?.currency = viewModel.currencyProvider.getCurrencyUnit()

            viewModel.planResult = promoDef.await()
            viewModel.updatePromoLists()

            viewModel.mutableRequiredData.value = creditDef.await()
        }
    }
}
