/*
 * Scrolls the conversation list to one end after the t0_2.a(10L) call: it first allows adapter
 * state restoration, then picks the end from the reversed-sort flag.
 */
package com.brirevio.nomad.mobile.android.business.main_page.sms.inbox.conversation

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import ty.t0_2

suspend fun scrollToLatest(fragment: ConversationFragment, isConversationSortedReversed: Ref.BooleanRef) {
    t0_2.a(10L)
    fragment.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    // Skipped when there is no adapter or it has no items, since there is no position to scroll
    // to.
    fragment.adapter?.itemCount?.let { adapterItemCount ->
        if (adapterItemCount > 0) {
            if (isConversationSortedReversed.element) {
                fragment.binding.rvConversation.smoothScrollToPosition(0)
            } else {
                // Not reversed, so the target is the last index; for example, 5 items scroll to
                // position 4.
                fragment.binding.rvConversation.smoothScrollToPosition(adapterItemCount.minus(1))
            }
        }
    }
}
