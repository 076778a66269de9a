/*
 * Toggles a plan-order row between folded and expanded, reporting the order only when it opens.
 */
package app.orderhistory

import android.view.View

import com.brirevio.nomad.mobile.android.domain.model.OrderModel

class OrderClickListener(
    val adapter: OrderHistoryAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.items[position].folded = adapter.items[position].folded.not()
        adapter.notifyDataSetChanged()
        if (adapter.items[position].folded.not()) {
            // The cast holds because the adapter attaches this listener only to rows whose order
            // is an OrderModel.
            adapter.onOrderClick?.invoke(adapter.items[position].orderModel as OrderModel)
        }
    }
}
