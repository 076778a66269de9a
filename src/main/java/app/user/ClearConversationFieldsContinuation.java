/*
 * Resumption state for processClearConversationFields, which is called back with just the
 * processor and this object.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1628, m = "processClearConversationFields")
public final class ClearConversationFieldsContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	/**
	 * The caller's continuation goes to the superclass; the raw cast only bridges the generic
	 * type.
	 */
	public ClearConversationFieldsContinuation(UserActionProcessor userActionProcessor, Continuation<? super ClearConversationFieldsContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Sign bit set, state bits kept: label 3 reads -2147483645 afterwards, and 3 once masked
		// with Integer.MAX_VALUE.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processClearConversationFields(outer, this);
	}
}
