/*
 * Pairs an order with a fold flag, folded by default.
 */
package app.orderhistory

import com.brirevio.nomad.mobile.android.domain.model.BaseOrderModel

data class OrderItem(val orderModel: BaseOrderModel, var folded: Boolean = true)
