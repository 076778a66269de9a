/*
 * Resumption object for processPrepareMessage. It holds public fields for a Conversation, three
 * untyped values and an isFirstMessage flag. On resume it records the result, flags label and
 * returns whatever UserActionProcessor.u gives for the owner, null and itself.
 */
package app.user;

import kotlin.coroutines.Continuation;
import zendesk.conversationkit.android.model.Conversation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import zendesk.conversationkit.android.internal.user.UserActionProcessor;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {924, 956, 957}, m = "processPrepareMessage")
public final class PrepareMessageContinuation extends ContinuationImpl {

    public Conversation conversation;

    public Object first;

    public Object result;

    public Object second;

    public Object third;
    public final UserActionProcessor owner;
    // A primitive boolean, so it starts false until code outside this class sets it.
    public boolean isFirstMessage;
    public int label;

    public PrepareMessageContinuation(UserActionProcessor userActionProcessor, Continuation<? super PrepareMessageContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.u(this.owner, null, this);
    }
}
