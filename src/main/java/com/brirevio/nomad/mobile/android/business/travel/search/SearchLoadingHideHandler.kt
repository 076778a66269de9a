package com.brirevio.nomad.mobile.android.business.travel.search

import android.view.View
import app.error.ActionResult

internal class SearchLoadingHideHandler(
    private val fragment: DestinationSearchFragment
) : (ActionResult) -> Unit {
    override fun invoke(it: ActionResult) {
        // Every action result hides the popular destinations container; the result itself is not
        // read.
        fragment.binding.popularContainer.visibility = View.GONE
    }
}
