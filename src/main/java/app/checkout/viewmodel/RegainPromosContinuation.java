/*
 * Carries the suspended state of one regainPromos call on a CheckoutViewModel: result and label
 * hold resume data between suspensions, and invokeSuspend hands this same object back to the view
 * model's regainPromos.
 */
package app.checkout.viewmodel;

import xx.d_2;
import zx.c_2;
import zx.e_2;

@e_2(c = "com.brirevio.nomad.mobile.android.business.checkout.CheckoutViewModel", f = "CheckoutViewModel.kt", l = {87}, m = "regainPromos")
public final class RegainPromosContinuation extends c_2 {
    public CheckoutViewModel spilledViewModel;
    public CheckoutViewModel spilledViewModel2;
    public Object result;
    public int label;
    public final CheckoutViewModel viewModel;

    public RegainPromosContinuation(CheckoutViewModel checkoutViewModel, d_2<? super RegainPromosContinuation> continuation) {
        super((d_2) continuation);
        this.viewModel = checkoutViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a
        // label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return CheckoutViewModel.access$regainPromos(this.viewModel, this);
    }
}
