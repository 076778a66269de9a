package app.checkout.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braintreepayments.api.DropInListener;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.FetchMostRecentPaymentMethodCallback;
import com.braintreepayments.api.PaymentMethodNonce;
import com.brirevio.nomad.mobile.android.business.checkout.order.BraintreePaymentProcessor;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Forwards a Braintree result to the payment processor and resumes the waiting coroutine.
 */
public final class BraintreeCheckoutListener implements FetchMostRecentPaymentMethodCallback {
    public final BraintreePaymentProcessor processor;
    public final CancellableContinuation<Unit> continuation;

    public BraintreeCheckoutListener(
            @NonNull BraintreePaymentProcessor processor,
            @NonNull CancellableContinuation<Unit> continuation) {
        this.processor = processor;
        this.continuation = continuation;
    }

    @Override
    public final void onResult(@Nullable DropInResult cardNonce, @Nullable Exception error) {
        PaymentMethodNonce nonce;
        // nonceString is null when cardNonce, its nonce or the nonce string is null. Then nothing
        // is forwarded to the handler.
        String nonceString = cardNonce != null && (nonce = cardNonce.getPaymentMethodNonce()) != null ? nonce.getString() : null;

        if (nonceString != null) {
            DropInListener listener = processor.getPaymentHandler();

            if (listener != null) {
                listener.onDropInSuccess(cardNonce);
            }
        }
        // Resumes on every call, even with no nonce or no handler, so the suspended caller always
        // continues.
        continuation.resumeWith(Unit.INSTANCE);
    }
}
