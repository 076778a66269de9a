package com.brirevio.nomad.mobile.android.business.travel.shortlist

import app.error.ActionResult
import kotlin.jvm.functions.Function1

internal class ShortlistEventSinkHandler(
    private val fragment: ShortlistFragment
) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        // Every ActionResult goes to showError; no other state is touched.
        fragment.showError(it)
    }
}
