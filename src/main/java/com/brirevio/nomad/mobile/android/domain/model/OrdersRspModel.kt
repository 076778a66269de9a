/*
 * Response wrapper holding a mutable list of orders, empty by default.
 */
package com.brirevio.nomad.mobile.android.domain.model

data class OrdersRspModel(
    var orderModelList: MutableList<OrderModel> = ArrayList(),
) : IDomainResponseModel {
}
