package app.checkout.order

import com.brirevio.nomad.mobile.android.business.checkout.order.BraintreePaymentProcessor
import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel
import com.brirevio.nomad.mobile.android.domain.model.ClientAuthModel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Stays suspended until the listener resumes; submitEvent fires afterwards, and fires at once when
 * no client token or no drop-in client exists.
 */
internal suspend fun fetchRecentPaymentMethodCoroutine(
    clientAuth: ClientAuthModel?,
    viewModel: OrderViewModel,
    braintreeProcessor: BraintreePaymentProcessor
) {
    clientAuth?.clientToken?.let {
        braintreeProcessor.clientToken = it

        // Suspends until the listener resumes the continuation.
        suspendCancellableCoroutine<Unit> {
            // Inside this block `it` is the continuation, not the token, so the listener receives
            // the continuation to resume.
            braintreeProcessor.dropInClient?.let { client ->
                val activity = braintreeProcessor.fragment.activity
                val listener = BraintreeCheckoutListener(braintreeProcessor, it)
                client.fetchMostRecentPaymentMethod(activity, listener)
            } ?: it.resume(Unit)
        }
    }

    viewModel.submitEvent.value = Unit
}
