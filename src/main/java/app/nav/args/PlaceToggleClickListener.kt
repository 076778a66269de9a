/*
 * Forwards the held user-say id and upvote flag to the fragment's onSaveClicked, ignoring the
 * clicked view.
 */
package app.nav.args

import android.view.View
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment

class PlaceToggleClickListener(
    val fragment: PlaceDetailFragment,
    val userSayId: String,
    val upvote: Boolean,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.onSaveClicked(userSayId, upvote)
    }
}
