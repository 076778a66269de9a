/*
 * Shows the credits points on the profile label when the UI state is a success holding a
 * CreditsModel with points set.
 */
package profile

import android.view.View
import app.clicklisteners.Result
import com.brirevio.nomad.mobile.android.domain.model.CreditsModel

class CreditsPointsUpdater(val uiState: Result<*>, val fragment: ProfileFragment) : Function0<Unit> {
    override fun invoke() {
        // Non-success states and other value types give null here, so nothing changes.
        val credits = (uiState as? Result.Success<*>)?.value as? CreditsModel
        if (credits?.points != null) {
            val points = credits.points
            // Zero points leaves the label as it was, with its earlier visibility and text.
            if (points == null || points != 0) {
                val formattedPoints = "${credits.points} ${credits.pointsUnit}"
                fragment.binding.tvPointsLabel.visibility = View.VISIBLE
                fragment.binding.tvPointsLabel.text = formattedPoints
            }
        }
    }
}
