package com.brirevio.nomad.mobile.android.business.travel.shortlist

import androidx.activity.s_2
import app.clicklisteners.Result
import app.shortlist.VotePlaceViewedJob
import app.ui.binding.FragmentShortlistBinding
import com.brirevio.nomad.mobile.android.domain.model.GetShortlistItemRspModel
import coroutines.CoroutineBuilders
import kotlin.jvm.functions.Function0

internal class ShortlistLoadedHandler(
    private val result: Result<*>,
    private val fragment: ShortlistFragment
) : Function0<Unit> {
    override fun invoke() {
        val getShortlistRsp = (result as? Result.Success<*>)?.value as? GetShortlistItemRspModel

        // A failed result, a null list and an empty list all show the empty state with both
        // navigation buttons disabled.
        if (getShortlistRsp?.items.isNullOrEmpty()) {
            ShortlistFragment.showEmptyState(fragment)

            (fragment.contentBinding!! as FragmentShortlistBinding).apply {
                previousButton.isEnabled = false
                nextButton.isEnabled = false
            }
        } else {
            // Only the first item is shown and tracked.
            val initialItem = getShortlistRsp?.items?.get(0)

            fragment.viewModel.selectedCategory = initialItem
            // lastQuery takes the response id, while sortKey takes the item id.
            fragment.viewModel.lastQuery = getShortlistRsp?.id
            fragment.viewModel.sortKey = initialItem?.id

            // Reported as viewed only when the item has an id and the location service is enabled.
            fragment.viewModel.sortKey?.let { sortKey ->
                if (fragment.locationServiceManager.isEnabled()) {
                    // Report the item as viewed
                    val viewModel = fragment.viewModel
                    CoroutineBuilders.launch(
                        s_2.r(viewModel),
                        null,
                        null,
                        VotePlaceViewedJob(viewModel, "viewed", sortKey, null),
                        3
                    )
                }
            }

            fragment.pinnedItemView = ShortlistFragment.createItemView(fragment, initialItem)
            (fragment.contentBinding!! as FragmentShortlistBinding).itemContainer.addView(fragment.pinnedItemView.root)
        }
    }
}
