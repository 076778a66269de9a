/*
 * Holds the suspended state of DirectInstallViewModel.fetchQrCode. When resumed, it stores the
 * incoming result and sets the top bit of label. It then calls fetchQrCode again with this object
 * and null for the other two parameters.
 */
package app.esim.directinstall;

import continuations.Continuation;
import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.esim.installation_instruction.direct.DirectInstallViewModel", f = "DirectInstallViewModel.kt", l = {36, 38}, m = "getActivationCode")
public final class GetActivationCodeContinuation extends ContinuationImpl {
    // Value or failure passed to invokeSuspend on resumption.
    public Object result;
    public int label;
    public final DirectInstallViewModel viewModel;

    public GetActivationCodeContinuation(DirectInstallViewModel directInstallViewModel, Continuation<? super GetActivationCodeContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = directInstallViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return DirectInstallViewModel.fetchQrCode(this.viewModel, null, null, this);
    }
}
