package com.brirevio.nomad.mobile.android.business.travel.search

import android.view.View
import app.error.ActionResult
import app.ui.binding.FragmentDestinationSearchBinding
import kotlin.jvm.functions.Function1

internal class SearchCompletedHandler(
    private val fragment: DestinationSearchFragment
) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        if (fragment.binding.searchBar.v()) {
            (fragment.contentBinding!! as FragmentDestinationSearchBinding).searchBar.i(false)
        }

        // The empty view appears only when the recycler is already hidden, so shown results stay
        // visible.
        if ((fragment.contentBinding!! as FragmentDestinationSearchBinding).recycler.visibility == View.GONE) {
            (fragment.contentBinding!! as FragmentDestinationSearchBinding).emptyView.visibility = View.VISIBLE
        }

        // The error is shown only while the fragment is visible.
        if (fragment.isVisible) {
            fragment.showError(it)
        }
    }
}
