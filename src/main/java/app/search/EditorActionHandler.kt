package app.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.ui.binding.FragmentDestinationSearchBinding
import com.brirevio.nomad.mobile.android.business.travel.search.DestinationSearchFragment
import com.paypal.pyplcheckout.ui.feature.addressbook.view.customviews.PayPalNewShippingAddressReviewView

/**
 * One listener serves two targets, and kind picks which; target must match that kind's type or the
 * cast throws.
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
                    val searchText = ((fragment.contentBinding!! as FragmentDestinationSearchBinding)
                        .searchBar.editText as EditText).text.toString()
                    if (searchText.isNotEmpty()) {
                        // A new search starts again from the first page
                        fragment.viewModel.lastEvaluatedKey = null
                        fragment.search()
                        return true
                    }
                }
                false
            }
            else -> PayPalNewShippingAddressReviewView.b(
                target as PayPalNewShippingAddressReviewView,
                tv,
                actionId,
                keyEvent
            )
        }
    }
}
