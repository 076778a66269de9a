/*
 * Carries the suspended state of ConversationViewModel.loadArchivedMessages for one view model. On
 * resumption invokeSuspend stores the incoming result, flags label, and calls that function again
 * with this object, which it reads and updates.
 */
package app.conversation.nav;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation.ConversationViewModel",
   f = "ConversationViewModel.kt",
   l = {105, 115},
   m = "loadArchivedMessages"
)
public final class LoadArchivedMessagesContinuation extends ContinuationImpl {
   public Object L$0;
   public Object result;
   public int label;
   public final ConversationViewModel viewModel;

   public LoadArchivedMessagesContinuation(ConversationViewModel conversationViewModel, Continuation<? super LoadArchivedMessagesContinuation> $completion) {
      super((Continuation) $completion);
      this.viewModel = conversationViewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The OR sets only the sign bit and leaves the lower bits of label unchanged.
      this.label |= Integer.MIN_VALUE;
      return ConversationViewModel.loadArchivedMessages(this.viewModel, null, this);
   }
}
