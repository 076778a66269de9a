/*
 * Keeps the suspended state of OrderFragment.showStripePaymentOptions. invokeSuspend records the
 * value it is resumed with, flags label and calls that static function again, passing the fragment
 * and itself.
 */
package app.checkout.order;

import androidx.annotation.NonNull;

import com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * This class represents a continuation for show stripe payment options.
 */
@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.checkout.order.OrderFragment", f = "OrderFragment.kt", l = 942, m = "showStripePaymentOptions")
public final class ShowStripeOptionsContinuation extends ContinuationImpl {
    public OrderFragment fragmentRef;
    public Object result;

    public int label;
    public final OrderFragment fragment;

    public ShowStripeOptionsContinuation(@NonNull OrderFragment fragment, @NonNull Continuation<? super ShowStripeOptionsContinuation> continuation) {
        super((Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Setting the sign bit leaves the low bits intact; for example, a label of 1 becomes
        // 0x80000001, which as an int is -2147483647.
        this.label |= Integer.MIN_VALUE;
        return OrderFragment.showStripePaymentOptions(fragment, this);
    }
}
