/*
 * Exposes the Stripe processor's confirm step as a suspend function, passing the client auth
 * straight through.
 */
package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel

internal suspend fun confirmPaymentCoroutine(paymentProcessor: StripePaymentProcessor, clientAuth: ClientAuthModel) {
    paymentProcessor.confirm(clientAuth)
}
