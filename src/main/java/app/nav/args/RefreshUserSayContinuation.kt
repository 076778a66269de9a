/*
 * Replaces the photo adapter's items with the given list, or empties them on null, and redraws.
 * After a one-millisecond suspension, it lets the RecyclerView restore its saved state.
 */
package app.nav.args

import androidx.recyclerview.widget.RecyclerView
import app.util.UriFileInfo
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayAddFragment
import kotlinx.coroutines.delay

suspend fun refreshUserSay(placeCommentsFragment: UserSayAddFragment, it: List<UriFileInfo>?) {
    placeCommentsFragment.photoAdapter?.let { adapter ->
        adapter.items.clear()
        if (it != null) {
            adapter.items.addAll(it)
        }
        adapter.notifyDataSetChanged()
    }

    // With no adapter, both this step and the policy change are skipped.
    delay(1)
    placeCommentsFragment.photoAdapter?.stateRestorationPolicy =
        RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
