/*
 * Holds the suspended state of HelpCenterViewModel.getOrderHistoryInternal, along with the view
 * model it was called on and a MutexLock. When resumed, invokeSuspend saves the resumed value in
 * result, marks label and calls getOrderHistoryInternal again with this object.
 */
package app.helpcenter;

import app.sync.MutexLock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.profile.help_center.HelpCenterViewModel", f = "HelpCenterViewModel.kt", l = {64, 42}, m = "getOrderHistoryInternal")
public final class GetOrderHistoryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    // The view model passed back into getOrderHistoryInternal on every resumption.
    public final HelpCenterViewModel outerViewModel;
    public HelpCenterViewModel viewModel;
    public MutexLock mutex;

    public GetOrderHistoryContinuation(HelpCenterViewModel outerViewModel, Continuation<? super GetOrderHistoryContinuation> completion) {
        super((Continuation) completion);
        this.outerViewModel = outerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before re-entry, where getOrderHistoryInternal receives this object.
        this.result = obj;
        // The high bit marks this call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return HelpCenterViewModel.getOrderHistoryInternal(this.outerViewModel, this);
    }
}
