/*
 * Resumption state for updatePushToken: it keeps a processor, the token, a PushTokenRequest and a
 * user id on this object between suspensions, with result and label.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;
import push.PushTokenRequest;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = {1300,1298,1323}, m = "updatePushToken")
public final class UpdatePushTokenContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public UserActionProcessor processor;
	public String token;
	// Request object retained so the same instance is reachable after a resume.
	public PushTokenRequest pushTokenRequest;
	public String userId;
	public Object result;
	public int label;

	public UpdatePushTokenContinuation(UserActionProcessor userActionProcessor, Continuation<? super UpdatePushTokenContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// label 2 becomes -2147483646 with 2 kept in the low 31 bits.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.updatePushToken(outer, null, this);
	}
}
