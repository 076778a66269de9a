/*
 * A no-argument action that passes its fragment to the static showLocations call on
 * TravelLocationFragment.
 */
package app.viewmodel

import com.brirevio.nomad.mobile.android.business.travel.location.TravelLocationFragment

class ShowLocationsAction(
    private val fragment: TravelLocationFragment
) : () -> Unit {
    override fun invoke() {
        TravelLocationFragment.showLocations(fragment)
    }
}
