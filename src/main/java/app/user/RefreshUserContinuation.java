/*
 * Holds the processor, last resume value and label for processRefreshUser, which invokeSuspend
 * re-enters with outer and this, without a null argument.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

// state machine for a suspend function
@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor",
		f = "UserActionProcessor.kt", l = {343,351,354,373}, m = "processRefreshUser")
public final class RefreshUserContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;
	// Mutable, unlike outer, so it can be reassigned between suspensions.
	public UserActionProcessor processor;
	public Object result;
	public int label;

	public RefreshUserContinuation(UserActionProcessor userActionProcessor, Continuation<? super RefreshUserContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// label 3 becomes -2147483645 and masks back to 3 with Integer.MAX_VALUE.
		label |= Integer.MIN_VALUE;// sign bit marks a resumed call
		return UserActionProcessor.processRefreshUser(outer, this);
	}
}
