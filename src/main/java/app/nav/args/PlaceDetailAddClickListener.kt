/*
 * Handles taps on the place detail screen's add buttons. Action 0 opens the comment form, and any
 * other value opens the "what users did" form. A logged-out user is sent to checkAndRefresh
 * instead, and nothing is tracked or opened.
 */
package app.nav.args

import android.view.View
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment

class PlaceDetailAddClickListener(
    private val fragment: PlaceDetailFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Add a new comment
                if (!fragment.viewModel.isLoggedIn()) {
                    // Returning here comes before trackEvent, so the event is recorded only for
                    // logged-in users.
                    BaseFragment.checkAndRefresh(fragment, false, 7)
                    return
                }

                fragment.trackEvent("Add New Comments", true)
                val placeId = fragment.placeDetailViewModel.placeId
                // Without a place id the tap is still tracked but opens nothing.
                if (placeId != null) {
                    // The true flag marks comment mode; the "what users did" branch passes false
                    // with the same -1 and false to navigate.
                    fragment.navigate(
                        ActionPlaceDetailFragmentToUserSayAddFragment(placeId, "comments", true),
                        -1, false
                    )
                }
            }

            else -> {
                // Add a new "what users did" entry
                if (!fragment.viewModel.isLoggedIn()) {
                    BaseFragment.checkAndRefresh(fragment, false, 7)
                    return
                }

                fragment.trackEvent("Add New What Users Did", true)
                val placeId = fragment.placeDetailViewModel.placeId
                if (placeId != null) {
                    fragment.navigate(
                        ActionPlaceDetailFragmentToUserSayAddFragment(placeId, "What users did", false),
                        -1, false
                    )
                }
            }
        }
    }
}
