package com.brirevio.nomad.mobile.android.business.checkout.order

import app.error.ActionResult

/**
 * Ignores the result itself: loading is hidden whatever the outcome.
 */
class ResetProgressAction(private val fragment: OrderFragment) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        fragment.hideLoading()

        // Stop the refresh indicator if it is still showing
        if (fragment.binding.refreshLayout.isRefreshing) fragment.binding.refreshLayout.finishRefresh(false)
    }
}
