package com.brirevio.nomad.mobile.android.business.travel.search

import app.error.ActionResult
import kotlin.jvm.functions.Function1

internal class SearchResultForwardHandler(
    private val fragment: DestinationSearchFragment
) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        // Passes every ActionResult to showError, with no visibility check.
        fragment.showError(it)
    }
}
