package app.esim.wallet

import android.view.View
import app.error.ActionResult

/**
 * Error callback of [PastPlansFragment]: shows the error while the fragment is visible
 * and reveals the empty layout when the list is hidden.
 *
 * @property [host] the fragment that receives the error
 */
class PlansRefreshLambda(val host: PastPlansFragment): (ActionResult) -> Unit {
    override fun invoke(error: ActionResult) {
        if (host.isVisible) {
            host.showError(error)
        }
        // The empty layout is shown only when the list is already hidden, so earlier items stay
        // visible after a failure.
        if (host.binding.recyclerView.visibility == View.GONE) {
            host.binding.emptyLayout.visibility = View.VISIBLE
        }
    }
}
