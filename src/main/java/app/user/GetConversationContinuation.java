/*
 * Resumption state for processGetConversation, keeping a processor and the
 * ConversationActions.GetConversation request in fields alongside result and label.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import app.access.ConversationActions;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = {493,501,502,522}, m = "processGetConversation")
public final class GetConversationContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public UserActionProcessor processor;
	// Request kept here so it is still at hand after the method resumes.
	public ConversationActions.GetConversation request;
	public Object result;
	public int label;

	public GetConversationContinuation(UserActionProcessor userActionProcessor, Continuation<? super GetConversationContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Sign bit set, state kept: label 3 reads -2147483645, and 3 again after masking with
		// Integer.MAX_VALUE.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processGetConversation(outer, null, this);
	}
}
