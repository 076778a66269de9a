/*
 * Clears the fragment's pinned item, submits a decision that does not require a pin, then logs a
 * reject event.
 */
package app.shortlist

import com.brirevio.nomad.mobile.android.business.travel.shortlist.ShortlistFragment

class ShortlistRejectAction(private val fragment: ShortlistFragment) : () -> Unit {
    override fun invoke() {
        fragment.clearPinnedItem()
        fragment.submitPinDecision(requirePin = false)
        fragment.logShortlistEvent(null, "Reject Shortlist", true)
    }
}
