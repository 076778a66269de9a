/*
 * Passes every action result unchanged to the shortlist fragment's showError and does nothing
 * more.
 */
package com.brirevio.nomad.mobile.android.business.travel.shortlist

import app.error.ActionResult

internal class ShortlistEventSinkHandler(
    private val fragment: ShortlistFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        fragment.showError(it)
    }
}
