/*
 * Resumption object for processRefreshConversation. On each resume invokeSuspend keeps the
 * delivered result, sets the sign bit of label and re-enters UserActionProcessor.w with the owner,
 * null and itself.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {600, 601, 618}, m = "processRefreshConversation")
public final class RefreshConversationContinuation extends ContinuationImpl {

    public Object result;

    public UserActionProcessor processor;

    public final UserActionProcessor owner;
    public int label;

    public RefreshConversationContinuation(UserActionProcessor userActionProcessor, Continuation<? super RefreshConversationContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is saved before label changes or w runs, so the value is already on this
        // object during that call.
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.w(this.owner, null, this);
    }
}
