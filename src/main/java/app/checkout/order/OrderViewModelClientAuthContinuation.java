/*
 * Holds resume state for OrderViewModel.getClientAuthInfo. When resumed, invokeSuspend stores the
 * incoming value in result, marks label and calls getClientAuthInfo again, passing the view model
 * and this object.
 */
package app.checkout.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * This class represents a continuation for client authentication info fetch.
 */
@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.checkout.order.OrderViewModel", f = "OrderViewModel.kt", l = 167, m = "getClientAuthInfo")
public final class OrderViewModelClientAuthContinuation extends ContinuationImpl {
    public OrderViewModel viewModelRef;
    public Object result;

    public int label;
    public final OrderViewModel viewModel;

    public OrderViewModelClientAuthContinuation(@NonNull OrderViewModel viewModel, @Nullable Continuation<? super OrderViewModelClientAuthContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the low bits: a label of 2 becomes 0x80000002, which
        // reads as -2147483646.
        this.label |= Integer.MIN_VALUE;
        return OrderViewModel.getClientAuthInfo(viewModel, this);
    }
}
