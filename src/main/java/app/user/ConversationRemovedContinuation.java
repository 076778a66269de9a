/*
 * Resumption state for processConversationRemoved; alongside result and label it keeps a
 * conversation id string across a suspension.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1529, m = "processConversationRemoved")
public final class ConversationRemovedContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public String conversationId;
	public Object result;
	public int label;

	public ConversationRemovedContinuation(UserActionProcessor userActionProcessor, Continuation<? super ConversationRemovedContinuation> continuation) {
		super((Continuation)continuation);
		// outer is final and set only here, so every resume of this object targets the same
		// processor.
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Low 31 bits keep the state; 1 becomes -2147483647 here.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processConversationRemoved(outer, null, this);
	}
}
