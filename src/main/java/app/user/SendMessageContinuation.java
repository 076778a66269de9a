/*
 * Resumption state for processSendMessage: processor, sender and payload as untyped Objects, a
 * MutexLock, a Conversation, the resume value and the label all stay on this object across
 * suspensions.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;
import zendesk.conversationkit.android.model.Conversation;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;
import locks.MutexLock;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor",
		f = "UserActionProcessor.kt", l = {1005,1702,1015,1024,1040,1044,1046},
		m = "processSendMessage")
public final class SendMessageContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object processor;
	public Object sender;
	public Object payload;
	// Lock reference kept across a suspension so the same lock object is still reachable when the
	// method resumes.
	public MutexLock lock;
	public Conversation conversation;
	public Object result;
	public int label;

	public SendMessageContinuation(UserActionProcessor userActionProcessor, Continuation<? super SendMessageContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// label 5 becomes -2147483643 here, with 5 still in the low bits.
		label |= Integer.MIN_VALUE;
		return UserActionProcessor.processSendMessage(outer, null, this);
	}
}
