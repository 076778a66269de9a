/*
 * Loads products from the plan repository and stores the plan whose id equals dorleTixId in
 * dorleTixLiveData.
 */
package app.checkout.order

import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel
import com.brirevio.nomad.mobile.android.domain.model.SmsProductsModel

/**
 * As with plans, any miss leaves dorleTixLiveData unchanged; the first matching id wins.
 */
internal suspend fun getDorleTixInfoCoroutine(viewModel: OrderViewModel, dorleTixId: String) {
    val planResult = viewModel.planRepository.getProducts()
    if (planResult is Result.Success<*>) {
        // A Success whose value is not SmsProductsModel fails the safe cast and is ignored, just
        // like a failed result.
        val products = planResult.value as? SmsProductsModel
        if (products != null) {
            products.plans?.find { it.id == dorleTixId }?.let {
                viewModel.dorleTixLiveData.value = it
            }
        }
    }
}
