/*
 * Calls the fragment's onPinRequested each time the action is invoked.
 */
package app.shortlist

import com.brirevio.nomad.mobile.android.business.travel.shortlist.ShortlistFragment

class ShortlistRefreshAction(private val fragment: ShortlistFragment) : () -> Unit {
    override fun invoke() {
        fragment.onPinRequested()
    }
}
