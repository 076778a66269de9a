/*
 * Resumption state for processClearTags; invokeSuspend records the value it was resumed with and
 * calls processClearTags again on outer with this object.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1636, m = "processClearTags")
public final class ClearTagsContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	public ClearTagsContinuation(UserActionProcessor userActionProcessor, Continuation<? super ClearTagsContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// A label of 1 becomes -2147483647; masking with Integer.MAX_VALUE recovers the 1.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processClearTags(outer, this);
	}
}
