/*
 * Holds everything needed to vote on one user-say entry (model, container, expansion state, key
 * and position) and passes it to the fragment's onVoteClicked.
 */
package app.nav.args

import android.view.View
import android.view.ViewGroup
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayModel

class UserSayItemClickListener(
    val fragment: PlaceDetailFragment,
    val userSay: PlaceUserSayModel,
    val container: ViewGroup,
    val expandedState: Boolean?,
    val key: String,
    val position: Int,
    val model: PlaceUserSayItemModel,

    ) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The trailing true is passed on every click.
        fragment.onVoteClicked(userSay, container, expandedState, key, position, model, true)
    }
}
