/*
 * Coroutine body that loads the user profile into an EditAccountViewModel. create makes a fresh
 * instance bound to the same view model, invoke runs create and then invokeSuspend with Unit, and
 * invokeSuspend reads the repository and publishes the profile in a single step without
 * suspending. The view model is the only state shared between instances.
 */
package accountedit;

import app.util2.CoreUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/* compiled from: EditAccountViewModel.kt */
@DebugMetadata(c = "com.brirevio.nomad.mobile.android.business.profile.account.EditAccountViewModel$getUserProfile$1", f = "EditAccountViewModel.kt", l = {}, m = "invokeSuspend")
public final class GetUserProfileContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditAccountViewModel this$0;

    public GetUserProfileContinuation(EditAccountViewModel $receiver, Continuation<? super GetUserProfileContinuation> completion) {
        // The arity 2 matches the Function2 that invoke implements, one slot for the scope and one
        // for the completion.
        super(2, (Continuation) completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored, and each call makes a new instance so that no run shares
        // coroutine state with another.
        return (Continuation<Unit>) (Continuation) new GetUserProfileContinuation(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GetUserProfileContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resume value goes to CoreUtils.throwIfFailed before any work is done.
        CoreUtils.throwIfFailed(obj);
        // The repository call runs directly on the resuming thread, and MutableLiveData.setValue
        // must run on the main thread, so this body has to be resumed there.
        this.this$0.userProfile.setValue(this.this$0.repository.getUserProfile());
        return Unit.INSTANCE;
    }
}
