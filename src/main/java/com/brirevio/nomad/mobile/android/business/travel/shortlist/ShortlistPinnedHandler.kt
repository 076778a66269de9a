package com.brirevio.nomad.mobile.android.business.travel.shortlist

import androidx.activity.s_2
import app.analytics.events.TravelEventLogger
import app.analytics.events.TravelItemOrderParams
import app.clicklisteners.Result
import app.shortlist.VotePlaceViewedJob
import app.ui.binding.FragmentShortlistBinding
import com.brirevio.nomad.mobile.android.domain.model.RejectOrPinShortlistItemRspModel
import coroutines.CoroutineBuilders
import kotlin.jvm.functions.Function0

internal class ShortlistPinnedHandler(
    private val result: Result<*>,
    private val fragment: ShortlistFragment
) : Function0<Unit> {
    override fun invoke() {
        val pinShortlistRsp = (result as? Result.Success<*>)?.value as? RejectOrPinShortlistItemRspModel

        // A failed result, a null list and an empty list show the empty state with both buttons
        // disabled; the counter stays unchanged.
        if (pinShortlistRsp?.items.isNullOrEmpty()) {
            ShortlistFragment.showEmptyState(fragment)

            (fragment.contentBinding!! as FragmentShortlistBinding).apply {
                previousButton.isEnabled = false
                nextButton.isEnabled = false
            }
        } else {
            val item = pinShortlistRsp?.items?.get(0)

            // The counter is increased before logging, so the event carries the new value.
            fragment.viewModel.requestCounter++

            TravelEventLogger.logger.a(
                "Travel_Recommended",
                TravelItemOrderParams(fragment.viewModel.requestCounter, null, item?.title)
            )

            // Unlike the initial load, lastQuery is not updated here.
            fragment.viewModel.selectedCategory = item
            fragment.viewModel.sortKey = item?.id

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

            fragment.pinnedItemView = ShortlistFragment.createItemView(fragment, item)
            (fragment.contentBinding!! as FragmentShortlistBinding).itemContainer.addView(fragment.pinnedItemView.root)
        }
    }
}
