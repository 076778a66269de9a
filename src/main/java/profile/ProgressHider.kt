/*
 * Callback that hides the profile points label, whatever the ActionResult is.
 */
package profile

import android.view.View
import app.error.ActionResult

class ProgressHider(val fragment: ProfileFragment) : Function1<ActionResult, Unit> {
    override fun invoke(it: ActionResult) {
        fragment.binding.tvPointsLabel.visibility = View.GONE
    }
}
