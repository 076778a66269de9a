/*
 * Acts as a no-argument callback that shows the fragment's loading state, then searches for the
 * text currently in its search bar.
 */
package app.search

import com.brirevio.nomad.mobile.android.business.travel.search.DestinationSearchFragment

class SearchTextAction(val fragment: DestinationSearchFragment) : () -> Unit {

    override fun invoke() {
        fragment.showLoading()

        val searchKey = fragment.binding.searchBar.edtSearch.text.toString()
        fragment.viewModel.search(searchKey, fragment.locationServiceManager)
    }
}
