/*
 * Continuation state for ConversationManager.loadMoreMessages. manager and beforeTime are kept
 * across suspension, result holds the resumed value, and label holds the step reached.
 */
package app.conversation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.brirevio.nomad.mobile.android.conversation.ConversationManager", f = "ConversationManager.kt", l = {136,
        136}, m = "loadMoreMessages")
public final class LoadMoreMessagesContinuation extends ContinuationImpl {
    public ConversationManager manager;
    public long beforeTime;
    public Object result;
    public int label;
    public final ConversationManager conversationManager;

    public LoadMoreMessagesContinuation(ConversationManager conversationManager, Continuation<? super LoadMoreMessagesContinuation> continuation) {
        super((Continuation) continuation);
        this.conversationManager = conversationManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // On resume it records the value, sets the top bit of label, and calls loadMoreMessages
        // again with this continuation.
        label |= 0x80000000;
        return conversationManager.loadMoreMessages(null, null, 0L, this);
    }
}
