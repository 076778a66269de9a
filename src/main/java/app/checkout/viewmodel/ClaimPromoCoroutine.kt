/*
 * Claims a promo code for the checkout and posts the outcome to claimResult, with loading shown
 * while the work runs.
 */
package app.checkout.viewmodel

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.PromoRspModel
import app.util2.isSuccessState

class ClaimPromoCoroutine(
    private val viewModel: CheckoutViewModel,
    private val promoCode: String,
) {
    suspend operator fun invoke() {
        viewModel.showLoading()

        // Reuse the cached promos only when they were loaded successfully
        val cachedResult = viewModel.planResult
        val planResult = if (cachedResult is Result.Success<*>) cachedResult else viewModel.checkoutRepository.getPromos()
        val promoRspModel = (planResult as? Result.Success<*>)?.value as? PromoRspModel
        // A code already present in the promos response is returned at once, and the server claim
        // is skipped; a response fetched here is not stored in planResult.
        val claimedPromo = promoRspModel?.promoList?.firstOrNull { it.code == promoCode }
        if (claimedPromo != null) {
            viewModel.hideLoadingDelayed()
            viewModel.mutableClaimResult.value = Result.Success(claimedPromo)
            return
        }

        // Otherwise the server is asked to add the code, with ORDER_TYPE_PLAN passed as the order
        // type.
        val claimResult: Result<Any?> = viewModel.checkoutRepository.addCustomPromo(ORDER_TYPE_PLAN, promoCode)
        if (claimResult.isSuccessState()) {
            // On success the promos are fetched again, so the lists include the new promo before
            // the result is posted.
            viewModel.fetchPlanAndRefreshPromos()
        }
        viewModel.hideLoadingDelayed()
        viewModel.mutableClaimResult.value = claimResult
    }

    private companion object {
        const val ORDER_TYPE_PLAN = 3
    }
}
