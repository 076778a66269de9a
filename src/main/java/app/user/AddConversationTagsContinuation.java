/*
 * Carries the state of processAddConversationTags between suspensions on a UserActionProcessor;
 * resuming stores the incoming value in result and calls that method again, passing this object as
 * its continuation.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1619, m = "processAddConversationTags")
public final class AddConversationTagsContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	public AddConversationTagsContinuation(UserActionProcessor userActionProcessor, Continuation<? super AddConversationTagsContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Sets bit 31 without touching the rest, so a label of 0 becomes Integer.MIN_VALUE.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processAddConversationTags(outer, null, this);
	}
}
