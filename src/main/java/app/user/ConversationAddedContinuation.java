/*
 * Resumption state for processConversationAdded: besides the processor, result and label, it keeps
 * a state object and a Conversation in fields so they outlast a suspension.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import zendesk.conversationkit.android.model.Conversation;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = {1505,1507,1513}, m = "processConversationAdded")
public final class ConversationAddedContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object state;
	// Typed slot for a Conversation carried across a suspension of processConversationAdded.
	public Conversation conversation;
	public Object result;
	public int label;

	public ConversationAddedContinuation(UserActionProcessor userActionProcessor, Continuation<? super ConversationAddedContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Sign bit flags a resume; label 2 becomes -2147483646 with the 2 intact in the low bits.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processConversationAdded(outer, null, this);
	}
}
