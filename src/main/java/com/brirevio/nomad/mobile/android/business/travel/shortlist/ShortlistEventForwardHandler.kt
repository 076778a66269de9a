/*
 * Each action result is handed to the shortlist fragment's showError, with no other effect.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist

import app.error.ActionResult

internal class ShortlistEventForwardHandler(
    private val fragment: ShortlistFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        fragment.showError(it)
    }
}
