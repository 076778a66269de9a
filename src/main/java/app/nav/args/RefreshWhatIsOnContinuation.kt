/*
 * Replaces the what-is-on adapter's items with the given list, or empties them on null, and
 * redraws. After one suspended millisecond, it lets the RecyclerView restore its saved state.
 */
package app.nav.args

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.business.travel.detail.PlaceWhatIsOnFragment
import com.brirevio.nomad.mobile.android.domain.model.PlaceWhatsOnModel
import kotlinx.coroutines.delay

suspend fun refreshWhatIsOn(placeWhatIsOnFragment: PlaceWhatIsOnFragment, it: List<PlaceWhatsOnModel>?) {
    placeWhatIsOnFragment.whatIsOnAdapter?.let { adapter ->
        adapter.items.clear()
        if (it != null) {
            adapter.items.addAll(it)
        }
        adapter.notifyDataSetChanged()
    }

    // The policy is set only after this suspension; with a null adapter, neither step has any
    // effect.
    delay(1)
    placeWhatIsOnFragment.whatIsOnAdapter?.stateRestorationPolicy =
        RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
