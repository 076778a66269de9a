/*
 * Resumption state for processCreateConversation; apart from the final outer reference it has a
 * mutable processor field, result and the label.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = {418,432}, m = "processCreateConversation")
public final class CreateConversationContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	// Distinct from outer: outer is final and set once, while this field can be rewritten between
	// suspensions.
	public UserActionProcessor processor;
	public Object result;
	public int label;

	public CreateConversationContinuation(UserActionProcessor userActionProcessor, Continuation<? super CreateConversationContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// label 1 turns into -2147483647 here, with 1 still in the low bits.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processCreateConversation(outer, null, this);
	}
}
