/*
 * Resumption state for sendActivityData: it carries the SendActivityData action, activity id and
 * type, a ClientDtoFactory of fields, user id and conversation id across suspensions, with
 * processor, result and label.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import app.access.ClientDtoFactory;
import app.access.ConversationActions;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = {1348,1349,1355,1372}, m = "sendActivityData")
public final class SendActivityDataContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public UserActionProcessor processor;
	public ConversationActions.SendActivityData activity;
	public String activityId;
	public String activityType;
	public ClientDtoFactory activityFields;
	public String userId;
	public String conversationId;
	public Object result;
	public int label;

	// Only outer is set here; the remaining fields start at null and label at 0.
	public SendActivityDataContinuation(UserActionProcessor userActionProcessor, Continuation<? super SendActivityDataContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Sign bit flags the resume; label 4 becomes -2147483644 while the low bits still read 4.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.sendActivityData(outer, null, this);
	}
}
