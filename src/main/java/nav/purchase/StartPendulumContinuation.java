/*
 * Holds the state of a suspended PurchaseViewModel.startPendulum call, including the view model, a
 * label and the last resume value. When it resumes, invokeSuspend stores that value, sets a flag
 * on the label and calls startPendulum again with this same object.
 */
package nav.purchase;

import xx.d_2;

import zx.c_2;
import zx.e_2;

/* compiled from: PurchaseViewModel.kt */
@e_2(c = "com.brirevio.nomad.mobile.android.business.checkout.order.purchase.PurchaseViewModel", f = "PurchaseViewModel.kt", l = {35}, m = "startPendulum")
public final class StartPendulumContinuation extends c_2 {
    public PurchaseViewModel L$0;
    public int label;
    public Object result;
    public final PurchaseViewModel this$0;

    public StartPendulumContinuation(PurchaseViewModel $receiver, d_2<? super StartPendulumContinuation> completion) {
        this.this$0 = $receiver;
        super((d_2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits unchanged; for example, a label of 1 becomes
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        // The same continuation is passed back in, so startPendulum reads the stored result and
        // the label from it.
        return PurchaseViewModel.startPendulum(this.this$0, this);
    }
}
