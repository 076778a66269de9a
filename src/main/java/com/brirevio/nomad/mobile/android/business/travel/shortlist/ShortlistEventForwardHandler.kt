package com.brirevio.nomad.mobile.android.business.travel.shortlist

import app.error.ActionResult
import kotlin.jvm.functions.Function1

internal class ShortlistEventForwardHandler(
    private val fragment: ShortlistFragment
) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        // Passes every ActionResult to showError without changing the shortlist view.
        fragment.showError(it)
    }
}
