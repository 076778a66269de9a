/*
 * Suspend lambda that removes one conversation, keyed by the captured id, through the storage's a
 * field. invoke calls create to get a fresh instance bound to the completion with the same storage
 * and id, then runs invokeSuspend with Unit. That call rethrows a failed result, calls remove once
 * and returns Unit without suspending.
 */
package app.user;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserStorage$removeConversationById$2", f = "UserStorage.kt", l = {}, m = "invokeSuspend")
public final class RemoveConversationContinuation extends SuspendLambda implements Function2 {

    public final String conversationId;
    public final UserStorage storage;

    public RemoveConversationContinuation(UserStorage userStorage, String str, Continuation<? super RemoveConversationContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.storage = userStorage;
        this.conversationId = str;
    }

    // The value argument is ignored; only the completion differs between the copy and this
    // instance.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RemoveConversationContinuation(this.storage, this.conversationId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RemoveConversationContinuation) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The id is passed as given, so a null or unknown id goes straight to remove with no check
        // here.
        this.storage.a.remove(this.conversationId);
        return Unit.INSTANCE;
    }
}
