/*
 * Replaces the comments adapter's list with the given one, or just empties it on null, and redraws
 * it. After one suspended millisecond, it lets the RecyclerView restore its saved state.
 */
package app.nav.args

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceCommentsFragment
import com.brirevio.nomad.mobile.android.domain.model.PlaceCommentsModel
import kotlinx.coroutines.delay

suspend fun refreshComments(placeCommentsFragment: PlaceCommentsFragment, it: List<PlaceCommentsModel>?) {
    placeCommentsFragment.adapter?.let { adapter ->
        adapter.comments.clear()
        if (it != null) {
            adapter.comments.addAll(it)
        }
        adapter.notifyDataSetChanged()
    }

    // Suspends so the policy is set after the redraw request; with no adapter, both steps do
    // nothing.
    delay(1)

    placeCommentsFragment.adapter?.stateRestorationPolicy =
        RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
