/*
 * Reports the action result through showError, then puts the shortlist fragment into its empty
 * state.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist

import app.error.ActionResult

internal class ShortlistRejectHandler(
    private val fragment: ShortlistFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        fragment.showError(it)
        fragment.showEmptyState()
    }
}
