/*
 * Resumption state for DirectInstallViewModel.blinkUntilResolved. invokeSuspend records the
 * result, sets the top bit of label and re-enters blinkUntilResolved with the view model given at
 * construction and this continuation.
 */
package app.esim.directinstall;

import continuations.Continuation;
import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.esim.installation_instruction.direct.DirectInstallViewModel", f = "DirectInstallViewModel.kt", l = 30, m = "startPendulum")
public final class StartPendulumContinuation extends ContinuationImpl {
    public DirectInstallViewModel savedViewModel;
    public Object result;
    public int label;
    /**
     * View model handed to the static blinkUntilResolved on each resumption.
     */
    public final DirectInstallViewModel outerViewModel;

    public StartPendulumContinuation(DirectInstallViewModel directInstallViewModel, Continuation<? super StartPendulumContinuation> continuation) {
        super((Continuation) continuation);
        this.outerViewModel = directInstallViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping label's lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return DirectInstallViewModel.blinkUntilResolved(this.outerViewModel, this);
    }
}
