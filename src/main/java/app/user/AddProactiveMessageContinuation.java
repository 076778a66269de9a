/*
 * Resumption state for processAddProactiveMessage: outer is the processor, result the last value
 * handed in, label the step reached.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1468, m = "processAddProactiveMessage")
public final class AddProactiveMessageContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	public AddProactiveMessageContinuation(UserActionProcessor userActionProcessor, Continuation<? super AddProactiveMessageContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Marks this object as resumed; the state number survives in the low 31 bits, so 2 turns
		// into -2147483646.
		label |= Integer.MIN_VALUE;
		// Whatever the method returns is passed straight back to the resumer.
		return UserActionProcessor.processAddProactiveMessage(outer, null, this);
	}
}
