package app.search

import android.widget.EditText
import app.ui.binding.FragmentDestinationSearchBinding
import clicklisteners.showLoading
import com.brirevio.nomad.mobile.android.business.travel.search.DestinationSearchFragment

class SearchTextAction(val fragment: DestinationSearchFragment) : () -> Unit {

    override fun invoke() {
        // Loading shows first; the outcome arrives later through the view model's search-result or
        // location-error events.
        fragment.showLoading()

        val searchKey = ((fragment.contentBinding!! as FragmentDestinationSearchBinding)
            .searchBar.editText as EditText).text.toString()
        fragment.viewModel.search(searchKey, fragment.locationServiceManager)
    }
}
