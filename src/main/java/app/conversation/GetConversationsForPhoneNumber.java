/*
 * Coroutine body that returns the conversations of the client registered for one phone number,
 * newest first. invoke uses create to build a fresh copy bound to the given continuation, then
 * runs invokeSuspend once with Unit. The body never suspends. It looks up the ClientWrap in
 * ConversationManager.conversations, takes the values of that client's insertion-ordered
 * conversation map, and sorts them with ByLastUpdatedComparator.
 */
package app.conversation;

import app.util2.CoreUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.conversation.ConversationManager$getConversationsForPerPhoneNumber$2", f = "ConversationManager.kt", l = {}, m = "invokeSuspend")
public final class GetConversationsForPhoneNumber extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String phoneNumber;

    public GetConversationsForPhoneNumber(String phoneNumber, Continuation<? super GetConversationsForPhoneNumber> continuation) {
        super(2, (Continuation) continuation);
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetConversationsForPhoneNumber(phoneNumber, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetConversationsForPhoneNumber) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        CoreUtils.throwOnFailure(result);
        ClientWrap client = (ClientWrap) ConversationManager.conversations.get(phoneNumber);
        List list = null;
        LinkedHashMap<String, ConversationWrap> conversationsStore;
        Collection<ConversationWrap> collection;
        // collection stays null when no client is registered for the number, or when the client
        // has no conversation map.
        if (client != null && (conversationsStore = client.conversations) != null) {
            collection = conversationsStore.values();
        } else {
            collection = null;
        }
        ArrayList retval = new ArrayList<>();
        if (collection != null) {
            list = CollectionsKt.sortedWith((Iterable) collection, new ByLastUpdatedComparator<>());
            retval.addAll(list);
        }
        // Returns null when there is no collection to sort. A map that exists but is empty gives
        // an empty list.
        return list;
    }
}
