/*
 * Resumption object for processLogoutUser, with public mutable fields for conversation, device and
 * user ids, a token, a profile, a processor and a session, all null until set from outside. Each
 * resume records the result, flags label and re-enters UserActionProcessor.s with just the owner
 * and itself, so no null argument is passed.
 */
package app.user;

import e20.g_2;
import app.access.f_2;
import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f = "UserActionProcessor.kt", l = {312, 313, 306, 317, 318, 329, 330}, m = "processLogoutUser")
public final class LogoutUserContinuation extends ContinuationImpl {

    public String conversationId;

    public String deviceId;

    public String userId;

    public Object result;

    public String token;

    public f_2 profile;

    // Final and set once in the constructor, unlike the mutable processor field beside it.
    public final UserActionProcessor owner;
    public UserActionProcessor processor;
    public g_2 session;

    public int label;

    public LogoutUserContinuation(UserActionProcessor userActionProcessor, Continuation<? super LogoutUserContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = userActionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the state machine as being resumed
        this.label |= Integer.MIN_VALUE;
        return UserActionProcessor.s(this.owner, this);
    }
}
