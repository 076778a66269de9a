/*
 * Replaces the fragment adapter's items with the given plans and redraws the whole list, then lets
 * the RecyclerView restore its saved state after a short delay. A null adapter skips both steps.
 */
package app.lannelin

import androidx.recyclerview.widget.RecyclerView
import app.topup.sms.TopUpDorleTixItem
import com.brirevio.nomad.mobile.android.business.sms_plan.top_up_sms_plan.TopUpDorleTixFragment
import kotlinx.coroutines.delay

open class RefreshDataCoroutine(
    private val fragment: TopUpDorleTixFragment,
    private val plans: List<TopUpDorleTixItem>?
) {

    suspend operator fun invoke() {

        fragment.adapter?.also { adapter ->

            val items = adapter.items
            // Items are cleared even when plans is null, leaving the list empty.
            items.clear()

            plans?.apply {
                items.addAll(this)
            }

            adapter.notifyDataSetChanged()
        }

        // suspend briefly before allowing state restoration
        delay(1)

        fragment.adapter?.also {
            fragment.adapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.ALLOW
        }
    }
}
