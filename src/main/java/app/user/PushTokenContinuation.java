/*
 * Resumption state for preparePushToken: keeps the ConversationActions.PreparePushToken action in
 * a field, with the latest resume value and label.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import app.access.ConversationActions;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1283, m = "preparePushToken")
public final class PushTokenContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	/**
	 * Action kept on this object so the method can still reach it after a suspension.
	 */
	public ConversationActions.PreparePushToken action;
	public Object result;
	public int label;

	public PushTokenContinuation(UserActionProcessor userActionProcessor, Continuation<? super PushTokenContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// label 2 becomes -2147483646; masking with Integer.MAX_VALUE restores 2.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.preparePushToken(outer, null, this);
	}
}
