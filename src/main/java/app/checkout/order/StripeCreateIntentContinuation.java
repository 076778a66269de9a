/*
 * Carries resume state for onCreateIntent on a PaymentIntentCreator. On each resume it stores the
 * incoming value in result, sets the high bit of label and calls onCreateIntent again on the
 * stored owner, passing this continuation as the last argument.
 */
package app.checkout.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * This class represents a continuation for create intent callback of stripe payment processor.
 */
@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.checkout.order.StripePaymentProcessor$create$2", f = "StripePaymentProcessor.kt", l = 50, m = "onCreateIntent")
public final class StripeCreateIntentContinuation extends ContinuationImpl {
    public Object result;

    public int label;
    /**
     * Fixed at construction; invokeSuspend always resumes through this object.
     */
    public final PaymentIntentCreator owner;

    public StripeCreateIntentContinuation(@NonNull PaymentIntentCreator owner, @Nullable Continuation<? super StripeCreateIntentContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        // Overwritten on every resume, so it holds only the latest value.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.onCreateIntent(null, false, this);
    }
}
