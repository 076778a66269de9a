/*
 * Applies a loaded shortlist to the screen. With no items, it shows the empty state and disables
 * the cross and pin buttons. Otherwise, the first item becomes the selected category and the sort
 * key, and the list id becomes lastQuery. That item's view is then built, kept as pinnedItemView
 * and added to flShortlist.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist

import androidx.lifecycle.viewModelScope
import app.clicklisteners.Result
import app.shortlist.VotePlaceViewedJob
import com.brirevio.nomad.mobile.android.domain.model.GetShortlistItemRspModel
import kotlinx.coroutines.launch

internal class ShortlistLoadedHandler(
    private val result: Result<*>,
    private val fragment: ShortlistFragment
) : () -> Unit {
    override fun invoke() {
        val getShortlistRsp = (result as? Result.Success<*>)?.value as? GetShortlistItemRspModel

        // A failed result, a response of another type, a null list and an empty list all take this
        // branch.
        if (getShortlistRsp?.items.isNullOrEmpty()) {
            fragment.showEmptyState()

            fragment.binding.apply {
                ivCross.isEnabled = false
                ivPin.isEnabled = false
            }
        } else {
            val initialItem = getShortlistRsp?.items?.get(0)

            fragment.viewModel.selectedCategory = initialItem
            fragment.viewModel.lastQuery = getShortlistRsp?.id
            fragment.viewModel.sortKey = initialItem?.id

            fragment.viewModel.sortKey?.let { sortKey ->
                if (fragment.locationServiceManager.isEnabled()) {
                    // Report the item as viewed
                    val viewModel = fragment.viewModel
                    // The viewed report runs in viewModelScope only when the item id is non-null
                    // and location services are enabled.
                    viewModel.viewModelScope.launch {
                        VotePlaceViewedJob(viewModel, "viewed", sortKey).run()
                    }
                }
            }

            val itemView = fragment.createItemView(initialItem!!)
            fragment.pinnedItemView = itemView
            fragment.binding.flShortlist.addView(itemView.root)
        }
    }
}
