/*
 * Reacts to a failed payment-config load in four steps. It logs the error and hides loading, and
 * closes an open currency chooser when the fragment is visible. Only when isFetchMore is true and
 * an error exists does it pass that error to handlePaymentError.
 */
package app.checkout.order

import app.crash.Logger
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment

internal class PaymentConfigFailureHandler(private val fragment: OrderFragment) : (Throwable?, Boolean) -> Unit {
    override fun invoke(error: Throwable?, isFetchMore: Boolean) {
        Logger.error("payment config fail:${error?.localizedMessage}")
        fragment.hideLoading()
        if (fragment.isVisible) {
            if (fragment.isCurrencySelectorShowing) {
                fragment.isCurrencySelectorShowing = false
                fragment.collapseBottomSheet()
            }
        }
        if (isFetchMore) {
            error?.let { fragment.handlePaymentError(it) }
        }
    }
}
