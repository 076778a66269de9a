/*
 * Continuation state for ClientWrap.handleConversationUpdated. The fields keep its client,
 * conversation, lock and wrapper across suspension points. result records the value the coroutine
 * was resumed with, and label records the step reached.
 */
package app.conversation;

import com.twilio.conversations.Conversation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.conversation.ClientWrap", f = "ClientWrap.kt", l = {288, 152, 155}, m = "handleConversationUpdated")
public final class HandleConversationUpdatedContinuation extends ContinuationImpl {
    public ClientWrap spilledClient;
    public Conversation conversation;
    public cz.a_2 lock;
    public ConversationWrap conversationWrap;
    public Object result;
    public int label;
    public final ClientWrap clientWrap;

    public HandleConversationUpdatedContinuation(ClientWrap clientWrap, Continuation<? super HandleConversationUpdatedContinuation> continuation) {
        super((Continuation) continuation);
        this.clientWrap = clientWrap;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the top bit of label. It then re-enters
        // handleConversationUpdated with this object as its continuation.
        label |= 0x80000000;
        return ClientWrap.handleConversationUpdated(clientWrap, null, this);
    }
}
