/*
 * Ends the comments list's load-more with finishLoadMore(false), then passes the ActionResult to
 * the fragment's showError.
 */
package com.brirevio.nomad.mobile.android.business.travel.detail

import app.error.ActionResult

internal class PlaceCommentsItemHandler(
    private val fragment: PlaceCommentsFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        fragment.binding.refreshLayout.finishLoadMore(false)
        fragment.showError(it)
    }
}
