/*
 * Resumption object for UserActionProcessor's processGetProactiveMessage. Each resume stores the
 * incoming result, sets the top bit of label and calls UserActionProcessor.o with the owner, null
 * and this object, returning whatever that call returns.
 */
package app.user;

import app.access.b_2;
import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {1473}, m = "processGetProactiveMessage")
public final class GetProactiveMessageContinuation extends ContinuationImpl {

    // Public and mutable with no writer in this class, so any value it holds is set by code
    // outside it; it starts null.
    public b_2.o_2 listener;

    public Object result;

    public int label;

    public final UserActionProcessor owner;

    public GetProactiveMessageContinuation(UserActionProcessor userActionProcessor, Continuation<? super GetProactiveMessageContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.o(this.owner, null, this);
    }
}
