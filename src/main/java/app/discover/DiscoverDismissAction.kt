/*
 * Shows the fragment's location error for any ActionResult it receives and ignores the result's
 * contents.
 */
package app.discover

import app.discover.DiscoverFragment.Companion.showLocationError
import app.error.ActionResult

class DiscoverDismissAction(private val fragment: DiscoverFragment) : Function1<ActionResult, Unit> {
    override fun invoke(result: ActionResult) {
        fragment.showLocationError()
    }
}
