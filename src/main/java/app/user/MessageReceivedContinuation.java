/*
 * Resumption object for processMessageReceived. Each resume stores the result, sets the top bit of
 * label and re-enters UserActionProcessor.t with the owner, null and itself. It exposes typed
 * public fields for a Conversation, a message, a message source, a processor and a state value,
 * and none of them is written in this class.
 */
package app.user;

import cz.a_2;
import app.access.b_2;
import kotlin.coroutines.Continuation;
import zendesk.conversationkit.android.model.Conversation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import zendesk.conversationkit.android.internal.user.UserActionProcessor;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {1702, 765, 772, 792, 796}, m = "processMessageReceived")
public final class MessageReceivedContinuation extends ContinuationImpl {

    public Conversation conversation;

    public Object message;

    public a_2 messageSource;

    public UserActionProcessor processor;

    public Object result;

    public final UserActionProcessor owner;
    // Starts at 0. The resume OR sets only bit 31, so the lower bits are untouched.
    public int label;
    public b_2.t_2 state;

    public MessageReceivedContinuation(UserActionProcessor userActionProcessor, Continuation<? super MessageReceivedContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.t(this.owner, null, this);
    }
}
