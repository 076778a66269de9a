/*
 * Resumption state for processCreateUser: it keeps a UserImpl, a UserRequest and a Result.Builder
 * in fields so they are still there when the method is re-entered.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import lorlavex.impl.Result;
import lorlavex.impl.UserImpl;
import coroutines.Continuation;
import requests.UserRequest;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 228, m = "processCreateUser")
public final class CreateUserContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public UserImpl user;
	public UserRequest userRequest;
	public Result.Builder builder;
	public Object result;
	public int label;

	public CreateUserContinuation(UserActionProcessor userActionProcessor, Continuation<? super CreateUserContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// OR-ing Integer.MIN_VALUE sets only bit 31: label 1 becomes -2147483647.
		label |= Integer.MIN_VALUE;
		// Called with only the processor and this continuation, with no null argument.
		return UserActionProcessor.processCreateUser(outer, this);
	}
}
