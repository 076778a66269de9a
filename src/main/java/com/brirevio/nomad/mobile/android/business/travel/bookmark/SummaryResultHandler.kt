/*
 * Passes each ActionResult it receives to the bookmarks summary fragment's showError and does
 * nothing else.
 */
package com.brirevio.nomad.mobile.android.business.travel.bookmark

import app.error.ActionResult

internal class SummaryResultHandler(
    private val fragment: BookmarksSummaryFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        fragment.showError(it)
    }
}
