/*
 * Resumption state for transformPersistedConversation, re-entered through an instance call on
 * outer with two null arguments; a processor, conversation id and conversation survive suspensions
 * here.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = {1183,1187}, m = "transformPersistedConversation")
public final class TransformPersistedConversationContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public UserActionProcessor processor;
	public String conversationId;
	// Kept as Object, so reading it back needs a cast to the expected type.
	public Object conversation;
	public Object result;
	public int label;

	public TransformPersistedConversationContinuation(UserActionProcessor userActionProcessor, Continuation<? super TransformPersistedConversationContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// label 1 turns into -2147483647; the 1 remains in the low bits.
		label |= Integer.MIN_VALUE;
		return outer.transformPersistedConversation(null, null, this);
	}
}
