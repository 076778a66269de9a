package app.sms.plan2

import android.view.View
import app.topup.sms.TopUpDorleTixItem
import com.brirevio.nomad.mobile.android.domain.model.DorleTixModel

class DorleTixClickListener(
  private val adapter: DorleTixAdapter,
  private val plan: DorleTixModel,
  private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only the clicked position ends up selected. Every item must be a TopUpDorleTixItem or the
        // cast throws.
        for ((index, obj) in adapter.items.withIndex()) {
            (obj as TopUpDorleTixItem).isSelect = index == position
        }
        // The whole list rebinds, so the previously selected row also redraws.
        adapter.notifyDataSetChanged()
        adapter.onPlanSelected?.invoke(plan)
    }
}
