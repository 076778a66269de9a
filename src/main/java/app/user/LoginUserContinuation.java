/*
 * Resumption object for processLoginUser. On resume it stores the result, sets the top bit of
 * label and calls UserActionProcessor.r with the owner, null and itself. Its conversation,
 * message, messageId, locale and userId fields are public and mutable and start null; only owner
 * is set here, in the constructor.
 */
package app.user;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import zendesk.conversationkit.android.internal.user.UserActionProcessor;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {249, 250, 269, 271, 280, 288}, m = "processLoginUser")
public final class LoginUserContinuation extends ContinuationImpl {

    public Object conversation;

    public Object message;

    public Object messageId;
    public String locale;

    public Object result;

    public final UserActionProcessor owner;
    public Object userId;

    public int label;

    public LoginUserContinuation(UserActionProcessor userActionProcessor, Continuation<? super LoginUserContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before the call below, so the value is already on this object when
        // UserActionProcessor.r runs.
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.r(this.owner, null, this);
    }
}
