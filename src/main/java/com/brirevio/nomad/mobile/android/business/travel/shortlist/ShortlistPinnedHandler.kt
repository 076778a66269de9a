/*
 * Applies the response to a pin action. With no items, it shows the empty state and disables both
 * buttons. Otherwise, it counts the request and logs a Travel_Recommended event for the first
 * item. That item becomes the selected category and the sort key and is reported as viewed when
 * allowed. Its view is then shown as pinnedItemView in flShortlist.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist

import androidx.lifecycle.viewModelScope
import app.analytics.events.TravelEventLogger
import app.analytics.events.TravelItemOrderParams
import app.clicklisteners.Result
import app.shortlist.VotePlaceViewedJob
import com.brirevio.nomad.mobile.android.domain.model.RejectOrPinShortlistItemRspModel
import kotlinx.coroutines.launch

internal class ShortlistPinnedHandler(
    private val result: Result<*>,
    private val fragment: ShortlistFragment
) : () -> Unit {
    override fun invoke() {
        val pinShortlistRsp = (result as? Result.Success<*>)?.value as? RejectOrPinShortlistItemRspModel

        if (pinShortlistRsp?.items.isNullOrEmpty()) {
            fragment.showEmptyState()

            fragment.binding.apply {
                ivCross.isEnabled = false
                ivPin.isEnabled = false
            }
        } else {
            val item = pinShortlistRsp?.items?.get(0)

            // The counter is raised before logging, so with a counter of 0 the event carries 1.
            fragment.viewModel.requestCounter++

            TravelEventLogger.a(
                "Travel_Recommended",
                TravelItemOrderParams(fragment.viewModel.requestCounter, null, item?.title)
            )

            // lastQuery is left as it was; only the selected category and the sort key follow the
            // new item.
            fragment.viewModel.selectedCategory = item
            fragment.viewModel.sortKey = item?.id

            fragment.viewModel.sortKey?.let { sortKey ->
                if (fragment.locationServiceManager.isEnabled()) {
                    // Report the item as viewed
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch {
                        VotePlaceViewedJob(viewModel, "viewed", sortKey).run()
                    }
                }
            }

            val itemView = fragment.createItemView(item!!)
            fragment.pinnedItemView = itemView
            fragment.binding.flShortlist.addView(itemView.root)
        }
    }
}
