/*
 * Suspend lambda that empties the storage held by a UserStorage. invoke goes through create to get
 * a fresh copy bound to the given completion, then runs invokeSuspend once with Unit. That call
 * rethrows a failed result, calls clear() on the storage's a field and returns Unit without ever
 * suspending.
 */
package app.user;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserStorage$clear$2", f = "UserStorage.kt", l = {}, m = "invokeSuspend")
public final class ClearStorageContinuation extends SuspendLambda implements Function2 {

    public final UserStorage storage;

    // The arity of 2 passed to the superclass matches the two-argument invoke of Function2.
    public ClearStorageContinuation(UserStorage userStorage, Continuation<? super ClearStorageContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.storage = userStorage;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ClearStorageContinuation(this.storage, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ClearStorageContinuation) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the result is rethrown here, before anything is cleared.
        ResultKt.throwOnFailure(result);
        this.storage.a.clear();
        return Unit.INSTANCE;
    }
}
