/*
 * Applies a search response to the results screen. It first sets the refresh layout's paging state
 * from the view model's page key. It then shows either the failure text or the returned
 * destinations.
 */
package com.brirevio.nomad.mobile.android.business.travel.search

import android.view.View
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.SearchRspModel

internal class SearchRecommendationsUpdateHandler(
    private val result: Result<*>,
    private val fragment: DestinationSearchFragment
) : () -> Unit {
    override fun invoke() {
        // A null page key after the response means the last page was loaded: paging stops there.
        if (fragment.binding.refreshLayout.isLoading) {
            if (fragment.viewModel.lastEvaluatedKey == null) {
                fragment.binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                fragment.binding.refreshLayout.finishLoadMore(true)
            }
        } else {
            // Outside load-more, the no-more-data flag is also reset, so a search that returns a
            // page key can page again.
            if (fragment.viewModel.lastEvaluatedKey == null) {
                fragment.binding.refreshLayout.setNoMoreData(true)
            } else {
                fragment.binding.refreshLayout.setNoMoreData(false)
            }
        }

        // Load-more is turned back on in every case, including an empty result.
        fragment.binding.refreshLayout.setEnableLoadMore(true)

        val searchRspModel = (result as? Result.Success<*>)?.value as? SearchRspModel
        val destinations = searchRspModel?.tops

        // Only a non-null empty list shows the failure text; a failed result or null tops passes
        // null to updateDestinationRecyclerview.
        if (destinations?.isEmpty() == true) {
            fragment.binding.tvSearchFail.visibility = View.VISIBLE
            fragment.binding.rvPopularDestination.visibility = View.GONE
        } else {
            fragment.updateDestinationRecyclerview(destinations)
        }
    }
}
