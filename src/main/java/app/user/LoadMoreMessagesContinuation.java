/*
 * Resumption object for processLoadMoreMessages in UserActionProcessor. Besides result and label
 * it exposes public mutable fields for a conversation, messages, a processor and a state value,
 * and nothing in this class writes them. On each resume invokeSuspend stores the result, flags
 * label and re-enters UserActionProcessor.q with the owner, null and itself.
 */
package app.user;

import app.access.b_2;
import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {818, 825, 856, 863, 888}, m = "processLoadMoreMessages")
public final class LoadMoreMessagesContinuation extends ContinuationImpl {

    public Object conversation;

    public Object messages;

    public UserActionProcessor processor;

    public Object result;

    // Fixed at construction and separate from the mutable processor field; only this one is passed
    // on resume.
    public final UserActionProcessor owner;

    public int label;

    public b_2.q_2 state;

    public LoadMoreMessagesContinuation(UserActionProcessor userActionProcessor, Continuation<? super LoadMoreMessagesContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.q(this.owner, null, this);
    }
}
