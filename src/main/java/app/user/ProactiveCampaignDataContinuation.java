/*
 * Resumption state for getProactiveCampaignData; unlike most of its siblings it re-enters through
 * an instance method on outer rather than a static one.
 */
package app.user;

import zendesk.conversationkit.android.internal.user.UserActionProcessor;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;
import coroutines.Continuation;

@DebugMetadata(
		c = "zendesk.conversationkit.android.internal.user.UserActionProcessor", f =
		"UserActionProcessor.kt", l = 1492, m = "getProactiveCampaignData")
public final class ProactiveCampaignDataContinuation extends ContinuationImpl {

	public final UserActionProcessor outer;

	public Object result;
	public int label;

	public ProactiveCampaignDataContinuation(UserActionProcessor userActionProcessor, Continuation<? super ProactiveCampaignDataContinuation> continuation) {
		super((Continuation)continuation);
		outer = userActionProcessor;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		// Bit 31 flags a resume; label 1 becomes -2147483647 with the 1 kept underneath.
		label |= Integer.MIN_VALUE;
		return outer.getProactiveCampaignData(null, this);
	}
}
