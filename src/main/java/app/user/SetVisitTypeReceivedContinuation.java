/*
 * Resumption state for processSetVisitTypeReceived, holding just the processor, the last resume
 * value and the label; invokeSuspend feeds it back into that method.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 197, m = "processSetVisitTypeReceived")
public final class SetVisitTypeReceivedContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	public SetVisitTypeReceivedContinuation(UserActionProcessor userActionProcessor, Continuation<? super SetVisitTypeReceivedContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// OR with Integer.MIN_VALUE: label 0 becomes -2147483648, label 1 becomes -2147483647.
		label |= Integer.MIN_VALUE;
		// Returns whatever processSetVisitTypeReceived returns, unchanged.
		return UserActionProcessor.processSetVisitTypeReceived(outer, null, this);
	}
}
