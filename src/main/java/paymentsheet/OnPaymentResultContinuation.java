/*
 * Coroutine body that runs when a payment result arrives. It reads the current StripeIntent from
 * the view model's t holder, then either hands the intent and paymentResult to z_2.x or reports
 * the failure to viewModel.B. create copies viewModel and paymentResult into a fresh instance and
 * records the scope. invoke calls create, then runs invokeSuspend with Unit. The body never
 * suspends and always returns Unit.
 */
package paymentsheet;

import com.stripe.android.model.StripeIntent;
import common.ResultSupport;
import coroutineimpl.DebugMetadata;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation2;
import coroutinescope.CoroutineScope;
import functions.Function2;
import kotlincore.Result;
import kotlincore.Unit;

@DebugMetadata(
        c = "com.stripe.android.paymentsheet.PaymentSheetViewModel$onPaymentResult$1",
        f = "PaymentSheetViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class OnPaymentResultContinuation extends SuspendLambda implements Function2 {
    public Object scope;
    public final com.stripe.android.paymentsheet.z_2 viewModel;
    public final com.stripe.android.payments.paymentlauncher.f_2 paymentResult;

    public OnPaymentResultContinuation(com.stripe.android.paymentsheet.z_2 viewModel,
                                com.stripe.android.payments.paymentlauncher.f_2 paymentResult,
                                Continuation2<? super OnPaymentResultContinuation> completion
    ) {
        // Arity 2 matches the two arguments of invoke: the scope and the completion.
        super(2, (Continuation2) completion);
        this.viewModel = viewModel;
        this.paymentResult = paymentResult;
    }

    @Override
    public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
        OnPaymentResultContinuation continuation = new OnPaymentResultContinuation(viewModel, paymentResult, (Continuation2) completion);
        continuation.scope = value;
        return (Continuation2<Unit>) (Continuation2) continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((OnPaymentResultContinuation) create((CoroutineScope) value, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.stripe.android.paymentsheet.z_2 viewModel = this.viewModel;
        // Rethrows if this coroutine was resumed with a failure, before the view model is touched.
        ResultSupport.throwOnFailure(result);

        CoroutineScope scope = (CoroutineScope) this.scope;
        Object intentResult;

        // A null value, or one that fails the StripeIntent cast, is caught here and wrapped as a
        // failure result instead of escaping.
        try {
            Object value = viewModel.t.getValue();
            if (value == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            intentResult = (StripeIntent) value;
        } catch (Throwable failure) {
            intentResult = ResultSupport.createFailure(failure);
        }

        // Null on success, so the intent goes to x; otherwise the captured Throwable goes to B.
        Throwable error = Result.exceptionOrNull(intentResult);
        if (error == null) {
            com.stripe.android.paymentsheet.z_2.x(viewModel, (StripeIntent) intentResult, paymentResult);
        } else {
            viewModel.B(error);
        }

        return Unit.INSTANCE;
    }
}
