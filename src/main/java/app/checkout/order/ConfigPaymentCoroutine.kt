/*
 * Wraps the Stripe processor's configuration step as a suspend function that forwards the client
 * auth.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel

internal suspend fun configPaymentCoroutine(paymentProcessor: StripePaymentProcessor, clientAuth: ClientAuthModel) {
    paymentProcessor.configInternal(clientAuth, true)
}
