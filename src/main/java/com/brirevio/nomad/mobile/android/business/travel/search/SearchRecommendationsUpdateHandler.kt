package com.brirevio.nomad.mobile.android.business.travel.search

import android.view.View
import app.clicklisteners.Result
import app.ui.binding.FragmentDestinationSearchBinding
import com.brirevio.nomad.mobile.android.domain.model.SearchRspModel
import kotlin.jvm.functions.Function0

internal class SearchRecommendationsUpdateHandler(
    private val result: Result<*>,
    private val fragment: DestinationSearchFragment
) : Function0<Unit> {
    override fun invoke() {
        // Which searchBar call runs depends on searchBar.v() and on whether
        // viewModel.selectedLabel is still set.
        if (fragment.binding.searchBar.v()) {
            if (fragment.viewModel.selectedLabel == null) {
                (fragment.contentBinding!! as FragmentDestinationSearchBinding).searchBar.p()
            } else {
                (fragment.contentBinding!! as FragmentDestinationSearchBinding).searchBar.i(true)
            }
        } else {
            if (fragment.viewModel.selectedLabel == null) {
                (fragment.contentBinding!! as FragmentDestinationSearchBinding).searchBar.B(true)
            } else {
                (fragment.contentBinding!! as FragmentDestinationSearchBinding).searchBar.B(false)
            }
        }

        (fragment.contentBinding!! as FragmentDestinationSearchBinding).searchBar.A(true)

        // A failed result or a value of another type yields null here.
        val searchRspModel = (result as? Result.Success<*>)?.value as? SearchRspModel
        val destinations = searchRspModel?.tops

        // Only a non-null empty list shows the empty view; a null list from a failure is passed on
        // to updateDestinationRecyclerview as is.
        if (destinations?.isEmpty() == true) {
            (fragment.contentBinding!! as FragmentDestinationSearchBinding).emptyView.visibility = View.VISIBLE
            (fragment.contentBinding!! as FragmentDestinationSearchBinding).recycler.visibility = View.GONE
        } else {
            fragment.updateDestinationRecyclerview(destinations)
        }
    }
}
