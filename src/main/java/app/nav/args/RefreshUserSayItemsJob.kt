/*
 * Submits user-say items to the adapter, then after a one-millisecond suspension allows it to
 * restore its state; with a null adapter neither step has any effect.
 */
package app.nav.args

import androidx.recyclerview.widget.RecyclerView
import com.brirevio.nomad.mobile.android.business.travel.detail.UserSayDetailFragment
import com.brirevio.nomad.mobile.android.domain.model.PlaceUserSayItemModel
import kotlinx.coroutines.delay

suspend fun UserSayDetailFragment.refreshPlaceUserSayItemModels(items: List<PlaceUserSayItemModel>) {
    // Only an exact match on this type name submits with false; every other name submits with
    // true.
    val notSoGood = args.typeName == "The Not-so-good"
    if (notSoGood) {
        adapter?.submitItems(items, false)
    } else {
        adapter?.submitItems(items, true)
    }
    delay(1) // waits briefly before the adapter may restore its state
    adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
}
