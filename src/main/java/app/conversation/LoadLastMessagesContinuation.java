/*
 * Continuation state for ConversationManager.loadLastMessages. manager is kept across suspension,
 * result holds the value the coroutine was resumed with, and label holds the step reached.
 */
package app.conversation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.conversation.ConversationManager", f = "ConversationManager.kt", l = {121,
        121}, m = "loadLastMessages")
public final class LoadLastMessagesContinuation extends ContinuationImpl {
    public ConversationManager manager;
    public Object result;
    public int label;
    public final ConversationManager conversationManager;

    public LoadLastMessagesContinuation(ConversationManager conversationManager, Continuation<? super LoadLastMessagesContinuation> continuation) {
        super((Continuation) continuation);
        this.conversationManager = conversationManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // On resume it records the value, sets the top bit of label, and calls loadLastMessages
        // again with this continuation.
        label |= 0x80000000;
        return conversationManager.loadLastMessages(null, null, this);
    }
}
