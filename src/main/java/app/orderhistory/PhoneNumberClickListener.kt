/*
 * Same toggle as OrderClickListener but for phone-number rows, reporting a PhoneNumberOrderModel
 * when the row expands.
 */
package app.orderhistory

import android.view.View

import com.brirevio.nomad.mobile.android.domain.model.PhoneNumberOrderModel

class PhoneNumberClickListener(
    val adapter: OrderHistoryAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.items[position].folded = adapter.items[position].folded.not()
        // Rebinding all rows updates every arrow and detail panel to match the new folded state.
        adapter.notifyDataSetChanged()
        if (adapter.items[position].folded.not()) {
            adapter.onPhoneNumberClick?.invoke(adapter.items[position].orderModel as PhoneNumberOrderModel)
        }
    }
}
