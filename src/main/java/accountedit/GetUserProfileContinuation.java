package accountedit;

import app.util2.CoreUtils;

import hy.p_2;

import tx.y_2;

import ty.j0_2;

import xx.d_2;

import yx.a_2;

import zx.e_2;
import zx.i_2;

/* compiled from: EditAccountViewModel.kt */
@e_2(c = "com.brirevio.nomad.mobile.android.business.profile.account.EditAccountViewModel$getUserProfile$1", f = "EditAccountViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetUserProfileContinuation extends i_2 implements p_2 {
    public final EditAccountViewModel this$0;

    public GetUserProfileContinuation(EditAccountViewModel $receiver, d_2<? super GetUserProfileContinuation> completion) {
        this.this$0 = $receiver;
        super(2, (d_2) completion);
    }

    @Override
    public final d_2<y_2> create(Object obj, d_2<?> continuation) {
        return (d_2<y_2>) (d_2) new GetUserProfileContinuation(this.this$0, (d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance through create and runs it with a unit value. The
        // first argument is cast but not otherwise used.
        return ((GetUserProfileContinuation) (Object) create((j0_2) obj, (d_2) obj2)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        CoreUtils.throwOnFailure(obj);
        // Loading and publishing the profile happen with no suspension in between. The whole body
        // finishes in one invokeSuspend call.
        this.this$0.userProfile.setValue(this.this$0.repository.getUserProfile());
        return y_2.a;
    }
}
