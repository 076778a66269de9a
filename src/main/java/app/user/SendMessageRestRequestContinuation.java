/*
 * Resumption state for sendMessageRestRequest: request, response and client as Objects, plus
 * method and path strings, held between suspensions with result and label.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = {973,970,978,986,983}, m = "sendMessageRestRequest")
public final class SendMessageRestRequestContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object request;
	public Object response;
	public Object client;
	// method and path are kept as strings on this object so they outlast a suspension.
	public String method;
	public String path;
	public Object result;
	public int label;

	public SendMessageRestRequestContinuation(UserActionProcessor userActionProcessor, Continuation<? super SendMessageRestRequestContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Setting bit 31 leaves the state number intact; 2 becomes -2147483646.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.sendMessageRestRequest(outer, null, this);
	}
}
