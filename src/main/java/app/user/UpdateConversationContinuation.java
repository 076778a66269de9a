/*
 * Resumption state for processUpdateConversation: data and request as Objects, a ClientDtoFactory
 * of update fields, and a field name and value, kept with result and label across suspensions.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import app.access.ClientDtoFactory;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = {1651,1652,1655,1664}, m = "processUpdateConversation")
public final class UpdateConversationContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object data;
	public Object request;
	// Kept typed so the builder is still usable after the method resumes.
	public ClientDtoFactory updateFields;
	public String fieldName;
	public String fieldValue;
	public Object result;
	public int label;

	public UpdateConversationContinuation(UserActionProcessor userActionProcessor, Continuation<? super UpdateConversationContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// label 3 becomes -2147483645, and masking with Integer.MAX_VALUE gives 3 back.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processUpdateConversation(outer, null, this);
	}
}
