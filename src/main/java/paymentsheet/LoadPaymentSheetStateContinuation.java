/*
 * Holds the resume state of the loadPaymentSheetState suspend function on z_2. On resume,
 * invokeSuspend records the result, marks the continuation as resuming, and calls z_2.w again with
 * the view model and itself.
 */
package paymentsheet;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.Continuation2;

@DebugMetadata(
        c = "com.stripe.android.paymentsheet.PaymentSheetViewModel",
        f = "PaymentSheetViewModel.kt",
        l = {288},
        m = "loadPaymentSheetState"
)
public final class LoadPaymentSheetStateContinuation extends ContinuationImpl {
    public com.stripe.android.paymentsheet.z_2 holder;
    public final com.stripe.android.paymentsheet.z_2 viewModel;
    // Value delivered on the latest resume, stored before w is entered again.
    public Object result;
    // Bit flags. Each resume sets the sign bit and leaves the other bits as they are.
    public int stateFlags;

    public LoadPaymentSheetStateContinuation(com.stripe.android.paymentsheet.z_2 viewModel,
            Continuation2<? super LoadPaymentSheetStateContinuation> completion) {
        super((Continuation2) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        stateFlags = stateFlags | Integer.MIN_VALUE;
        return com.stripe.android.paymentsheet.z_2.w(viewModel, this);
    }
}
