/*
 * Resumption object for processGetVisitTypeReceived. invokeSuspend saves the result, sets the sign
 * bit of label and hands itself to UserActionProcessor.p together with the owner, returning that
 * call's value unchanged.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {202}, m = "processGetVisitTypeReceived")
public final class GetVisitTypeReceivedContinuation extends ContinuationImpl {

    public Object result;

    // Starts at 0. The OR with Integer.MIN_VALUE sets only bit 31, so for example 1 becomes
    // -2147483647 and the low bits still read 1.
    public int label;

    public final UserActionProcessor owner;

    public GetVisitTypeReceivedContinuation(UserActionProcessor userActionProcessor, Continuation<? super GetVisitTypeReceivedContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.p(this.owner, this);
    }
}
