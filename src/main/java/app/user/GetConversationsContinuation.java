/*
 * Resumption object for UserActionProcessor's work named processGetConversations in its metadata.
 * When resumed, invokeSuspend records the delivered result, flags label and re-enters
 * UserActionProcessor.n, passing the owner, 0 and this object, and returns that call's value.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {1546}, m = "processGetConversations")
public final class GetConversationsContinuation extends ContinuationImpl {

    public Object result;

    // Only the top bit changes on resume, so any value in the lower 31 bits is kept.
    public int label;

    public final UserActionProcessor owner;

    public GetConversationsContinuation(UserActionProcessor userActionProcessor, Continuation<? super GetConversationsContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.n(this.owner, 0, this);
    }
}
