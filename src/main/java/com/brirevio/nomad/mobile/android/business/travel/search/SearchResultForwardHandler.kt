/*
 * Every action result goes straight to the search fragment's showError and nothing else happens.
 */
package com.brirevio.nomad.mobile.android.business.travel.search

import app.error.ActionResult

internal class SearchResultForwardHandler(
    private val fragment: DestinationSearchFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        fragment.showError(it)
    }
}
