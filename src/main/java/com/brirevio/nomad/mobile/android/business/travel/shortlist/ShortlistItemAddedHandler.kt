package com.brirevio.nomad.mobile.android.business.travel.shortlist

import app.error.ActionResult
import kotlin.jvm.functions.Function1

internal class ShortlistItemAddedHandler(
    private val fragment: ShortlistFragment
) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        // Every ActionResult shows the error, then the empty state.
        fragment.showError(it)
        ShortlistFragment.showEmptyState(fragment)
    }
}
