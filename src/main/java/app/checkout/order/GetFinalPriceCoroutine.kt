/*
 * Requests the final price from the payment repository and posts the result to
 * checkoutStateLiveData. The caller's currency code is paired with the credits repository's
 * currency unit, and the nullable arguments are forwarded as they are.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel

internal suspend fun getFinalPriceCoroutine(
    viewModel: OrderViewModel,
    currencyCode: String,
    priceCode: String?,
    quantity: Int?,
    planId: String?,
    couponCode: String?
) {
    viewModel.checkoutStateLiveData.value =
        viewModel.paymentRepository.getFinalPrice(
            quantity,
            viewModel.creditsRepository.getCurrencyUnit(),
            currencyCode,
            priceCode,
            planId,
            couponCode
        )
}
