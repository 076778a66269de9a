/*
 * Holds the resumable state of UserActionProcessor.processAddConversationFields: the processor,
 * the latest resume value and a state label; invokeSuspend re-enters that method with this object.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1605, m = "processAddConversationFields")
public final class AddConversationFieldsContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	public AddConversationFieldsContinuation(UserActionProcessor userActionProcessor, Continuation<? super AddConversationFieldsContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// OR-ing in the sign bit keeps the state bits: label 1 becomes -2147483647, and label &
		// Integer.MAX_VALUE still yields 1.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processAddConversationFields(outer, null, this);
	}
}
