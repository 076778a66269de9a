/*
 * Ends a search action: a pending load-more is closed as failed, the failure text appears when the
 * results list is gone, and the result reaches showError only while the fragment is visible.
 */
package com.brirevio.nomad.mobile.android.business.travel.search

import android.view.View
import app.error.ActionResult

internal class SearchCompletedHandler(
    private val fragment: DestinationSearchFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        if (fragment.binding.refreshLayout.isLoading) {
            fragment.binding.refreshLayout.finishLoadMore(false)
        }

        if (fragment.binding.rvPopularDestination.visibility == View.GONE) {
            fragment.binding.tvSearchFail.visibility = View.VISIBLE
        }

        if (fragment.isVisible) {
            fragment.showError(it)
        }
    }
}
