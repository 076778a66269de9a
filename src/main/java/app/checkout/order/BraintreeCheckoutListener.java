package app.checkout.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braintreepayments.api.e3_2;
import com.braintreepayments.api.h3_2;
import com.braintreepayments.api.m3_2;
import com.braintreepayments.api.m6_2;
import com.brirevio.nomad.mobile.android.business.checkout.order.BraintreePaymentProcessor;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Forwards a Braintree result to the payment processor and resumes the waiting coroutine.
 */
public final class BraintreeCheckoutListener implements m3_2 {
    public final BraintreePaymentProcessor processor;
    public final CancellableContinuation<Unit> continuation;

    public BraintreeCheckoutListener(
            @NonNull BraintreePaymentProcessor processor,
            @NonNull CancellableContinuationImpl<Unit> continuation) {
        this.processor = processor;
        this.continuation = continuation;
    }

    @Override
    public final void a(@Nullable h3_2 cardNonce) {
        m6_2 nonce;
        // nonceString is null when cardNonce, its e field or that field's a is null. Then nothing
        // is forwarded to the handler.
        String nonceString = cardNonce != null && (nonce = cardNonce.e) != null ? nonce.a : null;

        if (nonceString != null) {
            e3_2 listener = processor.paymentHandler;

            if (listener != null) {
                listener.b(cardNonce);
            }
        }
        // Resumes on every call, even with no nonce or no handler, so the suspended caller always
        // continues.
        continuation.resumeWith(Unit.INSTANCE);
    }
}
