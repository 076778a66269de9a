package com.brirevio.nomad.mobile.android.business.travel.shortlist

import app.error.ActionResult
import kotlin.jvm.functions.Function1

internal class ShortlistRejectHandler(
    private val fragment: ShortlistFragment
) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        // Any ActionResult shows the error first, then the empty state.
        fragment.showError(it)
        ShortlistFragment.showEmptyState(fragment)
    }
}
