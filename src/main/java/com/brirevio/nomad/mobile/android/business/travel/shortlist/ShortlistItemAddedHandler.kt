/*
 * Shows the action result through showError, then switches the shortlist fragment to its empty
 * state.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist

import app.error.ActionResult

internal class ShortlistItemAddedHandler(
    private val fragment: ShortlistFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        fragment.showError(it)
        fragment.showEmptyState()
    }
}
