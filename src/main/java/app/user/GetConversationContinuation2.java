/*
 * Suspend lambda that reads one conversation by id from the storage's a field. As with the other
 * storage lambdas, invoke goes through create to get a copy bound to the completion and then runs
 * invokeSuspend, which returns the lookup result directly and never suspends. The lookup chooses a
 * class token from the target type's name: a boxed primitive name maps to its primitive class, and
 * any other name uses the type's own class.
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
import r20.b_2;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserStorage$getConversation$2", f = "UserStorage.kt", l = {}, m = "invokeSuspend")
public final class GetConversationContinuation2 extends SuspendLambda implements Function2 {

    public final String conversationId;
    public final UserStorage storage;

    public GetConversationContinuation2(UserStorage userStorage, String str, Continuation<? super GetConversationContinuation2> continuation) {
        super(2, (Continuation) continuation);
        this.storage = userStorage;
        this.conversationId = str;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetConversationContinuation2(this.storage, this.conversationId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetConversationContinuation2) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        b_2 store = this.storage.a;
        // Boxed primitive types are read through their primitive class
        String name = Conversation.class.getName();
        // The hash comparison narrows the name first, and each hash branch is then confirmed with
        // equals, so a hash collision cannot pick the wrong token.
        int hashCode = name.hashCode();
        String key = this.conversationId;
        if (hashCode != -527879800) {
            if (hashCode != 344809556) {
                if (hashCode != 398795216) {
                    if (hashCode == -2056817302 && name.equals("java.lang.Integer")) {
                        return (Conversation) store.get(key, Integer.TYPE);
                    }
                } else if (name.equals("java.lang.Long")) {
                    return (Conversation) store.get(key, Long.TYPE);
                }
            } else if (name.equals("java.lang.Boolean")) {
                return (Conversation) store.get(key, Boolean.TYPE);
            }
        } else if (name.equals("java.lang.Float")) {
            return (Conversation) store.get(key, Float.TYPE);
        }
        // Conversation's class name equals none of the four boxed names, so each equals test fails
        // and control reaches this call with Conversation.class.
        return store.get(key, Conversation.class);
    }
}
