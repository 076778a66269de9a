/*
 * Resumption state for processClearProactiveMessage on the processor held in outer; invokeSuspend
 * saves the resume value, flags label and re-enters that method with null and this.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1487, m = "processClearProactiveMessage")
public final class ClearProactiveMessageContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	public ClearProactiveMessageContinuation(UserActionProcessor userActionProcessor, Continuation<? super ClearProactiveMessageContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// With the sign bit added, label 0 reads Integer.MIN_VALUE while the masked state stays 0.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processClearProactiveMessage(outer, null, this);
	}
}
