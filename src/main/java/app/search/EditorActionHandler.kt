package app.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.brirevio.nomad.mobile.android.business.travel.search.DestinationSearchFragment

/**
 * kind 0 takes a DestinationSearchFragment as target; a wrong target type throws.
 */
class EditorActionHandler(
    val target: Any,
    val kind: Int
) : TextView.OnEditorActionListener {
    override fun onEditorAction(tv: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                val fragment = target as DestinationSearchFragment
                // Only the keyboard's search action with non-empty text starts a search; returning
                // false leaves the action to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchText = fragment.binding.searchBar.edtSearch.text.toString()
                    if (searchText.isNotEmpty()) {
                        // A new search starts again from the first page
                        fragment.viewModel.lastEvaluatedKey = null
                        fragment.requestLocationPermission()
                        return true
                    }
                }
                false
            }
            // The other kind was the PayPal checkout library's own listener, merged in here by R8.
            else -> false
        }
    }
}
