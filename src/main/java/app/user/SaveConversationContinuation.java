/*
 * Suspend lambda that writes one Conversation through the storage's a field. invoke uses create to
 * get a fresh copy bound to the completion, with the same storage and conversation, then runs
 * invokeSuspend with Unit. That call rethrows a failed result, performs one write and returns Unit
 * without suspending.
 */
package app.user;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import zendesk.conversationkit.android.model.Conversation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserStorage$saveConversation$2", f = "UserStorage.kt", l = {}, m = "invokeSuspend")
public final class SaveConversationContinuation extends SuspendLambda implements Function2 {

    public final Conversation conversation;
    public final UserStorage storage;

    // The conversation is captured as given with no null check, so a null one fails in
    // invokeSuspend when its a field is read.
    public SaveConversationContinuation(UserStorage userStorage, Conversation conversation, Continuation<? super SaveConversationContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.storage = userStorage;
        this.conversation = conversation;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveConversationContinuation(this.storage, this.conversation, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveConversationContinuation) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Passes three arguments: the conversation, its Conversation class token and the
        // conversation's own a field.
        this.storage.a.a(this.conversation, Conversation.class, this.conversation.a);
        return Unit.INSTANCE;
    }
}
