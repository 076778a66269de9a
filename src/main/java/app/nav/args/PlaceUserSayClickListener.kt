/*
 * Handles a vote tap on a user-say entry. It captures the entry, its item, container, list
 * position, tag and flag when built, and forwards them all to the fragment's onVoteClicked.
 */
package app.nav.args

import android.view.View
import android.view.ViewGroup
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayModel

class PlaceUserSayClickListener(
    private val fragment: PlaceDetailFragment,
    private val userSay: PlaceUserSayModel?,
    private val container: ViewGroup?,
    private val flag: Boolean?,
    private val tag: String?,
    private val position: Int,
    private val userSayItem: PlaceUserSayItemModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This listener always passes false as the last argument.
        fragment.onVoteClicked(
            userSay, container,
            flag, tag, position,
            userSayItem,
            false
        )
    }
}
