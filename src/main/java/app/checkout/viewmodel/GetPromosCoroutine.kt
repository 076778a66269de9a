/*
 * Posts the promos response to promos, fetching it first unless a successful one is cached; a
 * failed fetch is posted as it is.
 */
package app.checkout.viewmodel

import app.clicklisteners.Result

class GetPromosCoroutine(
    private val viewModel: CheckoutViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.planResult == null || viewModel.planResult !is Result.Success<*>) {
            viewModel.fetchPlanAndRefreshPromos()
        }
        viewModel.mutablePromos.value = viewModel.planResult
    }
}
