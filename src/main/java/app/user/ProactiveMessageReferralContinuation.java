/*
 * Resumption object for processProactiveMessageReferral. Each resume stores the result, sets the
 * top bit of label and calls UserActionProcessor.v with the owner, null and itself, returning that
 * call's value.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {532, 533, 552}, m = "processProactiveMessageReferral")
public final class ProactiveMessageReferralContinuation extends ContinuationImpl {

    public Object result;

    // Mutable and separate from the final owner below; nothing in this class assigns it, so it
    // stays null unless set from outside.
    public UserActionProcessor processor;

    public final UserActionProcessor owner;
    public int label;

    public ProactiveMessageReferralContinuation(UserActionProcessor userActionProcessor, Continuation<? super ProactiveMessageReferralContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.v(this.owner, null, this);
    }
}
