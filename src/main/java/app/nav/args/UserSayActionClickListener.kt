/*
 * Handles the two actions of the place detail screen's user-say section: action 0 opens the
 * what-is-on list and any other value adds a new entry. Both paths navigate only when the view
 * model holds a placeId.
 */
package app.nav.args

import android.os.Bundle
import android.view.View
import app.clicklisteners.BaseFragment
import com.brirevio.nomad.mobile.android.R
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment

class UserSayActionClickListener(
    val fragment: PlaceDetailFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (action == 0) {
            fragment.trackEvent("View More What Is On", true)
            fragment.placeDetailViewModel.placeId?.let { placeId ->
                val arguments = HashMap<String, Any>()
                arguments["placeId"] = placeId
                val bundle = Bundle()
                if (arguments.containsKey("placeId")) {
                    // The cast requires the stored placeId to be a String at runtime.
                    bundle.putString("placeId", arguments["placeId"] as String)
                }
                fragment.navigateById(R.id.action_placeDetailFragment_to_placeWhatIsOnFragment, bundle, -1, false)
            }
        } else {
            // Signed-out users go to checkAndRefresh instead, and no event is tracked for them.
            if (!fragment.viewModel.signinStatus) {
                BaseFragment.checkAndRefresh(fragment)
            } else {
                fragment.trackEvent("Add New What Users Ate", true)
                fragment.placeDetailViewModel.placeId?.let { placeId ->
                    fragment.navigateSafely(ActionPlaceDetailFragmentToUserSayAddFragment(placeId, "What users ate", false), -1, false)
                }
            }
        }
    }
}
