/*
 * Resumption state for processUpdateAppUserLocale; it holds only the processor, the most recent
 * resume value and the label, with no saved locals.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 394, m = "processUpdateAppUserLocale")
public final class UpdateAppUserLocaleContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	/**
	 * outer is final, so every resume of this object targets the same processor.
	 */
	public UpdateAppUserLocaleContinuation(UserActionProcessor userActionProcessor, Continuation<? super UpdateAppUserLocaleContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Bit 31 set, rest kept: a label of 1 becomes -2147483647.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processUpdateAppUserLocale(outer, null, this);
	}
}
